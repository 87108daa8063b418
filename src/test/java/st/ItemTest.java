package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ItemTest extends GameTest {

    @Test
    public void itemsSpendAndOpenPromptsWhenNoneLeft() {
        launchToTitle();
        St_Game.is_注册 = true;
        St_Game.item_飞行 = 1;
        St_Game.item_磁铁 = 1;
        openMenu();
        pressStart();
        // Stops the item clock, so that no second runs off between a tap and the check.
        onGameThread(() -> St_Game.begintime = Long.MAX_VALUE);
        tap(80, 420);
        assertEquals(0, St_Game.item_飞行);
        assertEquals(5, St_Game.item_time_飞行时间);
        tap(300, 420);
        assertEquals(0, St_Game.item_磁铁);
        assertEquals(5, St_Game.item_time_磁铁时间);
        onGameThread(() -> St_Game.item_time_飞行时间 = 60);
        // With the ground gone, flying holds the runner at SCREEN_HEIGHT-180 at most.
        onGameThread(() -> St_Game.game.map_house.clear());
        float[] lowest = {0};
        for (int i = 0; i < 20; i++) {
            onGameThread(() -> lowest[0] = Math.max(lowest[0], player().y));
        }
        assertEquals(State.SCREEN_HEIGHT - 180, lowest[0], 0);
        assertFalse(player().isDie);
        tap(80, 420);
        assertTrue(State.is_buy);
        assertEquals(2, State.buy_index);
        tap(577, 310);
        tap(300, 420);
        assertEquals(3, State.buy_index);
    }
}
