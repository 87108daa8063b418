package st;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.elsatra.parkkur.egame.R;

import org.junit.Test;

public class ObstacleTest extends GameTest {

    @Test
    public void boardsHoldTowersSwingAndBothAppearAtHigherLevels() {
        startRun();
        onGameThread(() -> St_Game.game.init_复活后填平坑());
        waitFor(() -> player().st == Player.ST_RUN);
        // A board ahead catches the runner on the way up.
        together(() -> {
            touch(MotionEvent.ACTION_DOWN, 427, 300);
            queue(() -> St_Game.game.map_board.add(new Map(player().x + 100, 0, -12, R.drawable.h3)));
        });
        waitFor(() -> player().st == Player.ST_蹬墙走);
        assertEquals(260, player().y, 0);
        touch(MotionEvent.ACTION_UP, 427, 300);
        waitFor(() -> player().st == Player.ST_RUN && St_Game.game.map_board.get(0).x < 0);
        // Jump, then hold: the shield flies 30 right and 30 up a tick, and the third tick's tip
        // (player x + 90, y 145) is the top of a tower placed 36 px further right.
        together(() -> {
            touch(MotionEvent.ACTION_DOWN, 427, 300);
            touch(MotionEvent.ACTION_UP, 427, 300);
            touch(MotionEvent.ACTION_DOWN, 427, 300);
            queue(() -> St_Game.game.map_tower.add(new Map(player().x + 126, 480, -12, R.drawable.h2)));
        });
        waitFor(() -> player().st == Player.ST_飘荡);
        waitFor(() -> player().st == Player.ST_ROLL);
        touch(MotionEvent.ACTION_UP, 427, 300);
        // Flying keeps the runner alive while the higher level lays out its obstacles.
        St_Game.item_time_飞行时间 = 1000;
        St_Game.level = 5;
        waitFor(() -> !St_Game.game.map_tower.isEmpty() && !St_Game.game.map_board.isEmpty(), 60000);
    }
}
