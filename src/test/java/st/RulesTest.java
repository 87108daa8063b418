/*
 * Checks game rules straight against shared static state and helper classes: the state machine,
 * the game thread's task queue, special effects, player state changes, button codes, drawing
 * anchors, sound playback and saved player data. Each test first waits for the game thread to
 * block, so the thread is not running game code while a test reads and writes those static fields.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.SoundPool;

import com.elsatra.parkkur.egame.MyGameView;
import com.elsatra.parkkur.egame.R;
import com.elsatra.parkkur.egame.ShitThread;
import com.elsatra.parkkur.egame.SoundPlayer;

import effect.Effect;
import effect.EffectAll;
import effect.EffectType;

import java.io.EOFException;

import org.junit.Before;
import org.junit.Test;

import tools.ImageButton;
import tools.Tools;

/** Game rules, with the activity created but given no surface, so its game thread waits. */
public class RulesTest extends GameTest {

    @Before
    public void createWaiting() {
        create();
        // The thread is read by reflection from the view's private field, and a thread that is
        // merely started could still be touching state, so the wait needs WAITING.
        waitFor(() -> ((Thread) field(MyGameView.class, "thread")).getState() == Thread.State.WAITING);
    }

    @Test
    public void nextStateSwitchesOnTheSecondCallAndEndsLoadingOnTheThird() {
        // From ST_OPENFLASH, the first call only moves to ST_LOGO and counts loadIndex to 1. The
        // second switches, keeps ST_LOGO as the last state and installs the state's renderer while
        // still loading. Only the third clears isLoading.
        State.set_state_game(State.ST_OPENFLASH, false);
        State.nextState();
        assertEquals(1, State.loadIndex);
        assertEquals(State.ST_LOGO, State.gamestate);
        State.nextState();
        assertEquals(State.ST_OPENFLASH, State.gamestate);
        assertEquals(State.ST_LOGO, State.lastgamestate);
        assertSame(State.getST(State.ST_OPENFLASH), MyGameView.render);
        assertTrue(State.isLoading);
        State.nextState();
        assertFalse(State.isLoading);
    }

    @Test
    public void threadQueueIsFirstInFirstOutAndRunLaterCounts() {
        // Nulls are enough here, since only the queue and the static runLater are used.
        ShitThread thread = new ShitThread(null, null);
        Runnable a = () -> { }, b = () -> { };
        thread.AddRunable(a);
        thread.AddRunable(b);
        assertSame(a, thread.GetRunable());
        assertSame(b, thread.GetRunable());
        assertNull(thread.GetRunable());
        // With gameTime 10, a period of 5 gives true and a period of 3 gives false. A period of 0
        // throws ArithmeticException, as integer division or remainder by zero does.
        ShitThread.gameTime = 10;
        assertTrue(ShitThread.runLater(5));
        assertFalse(ShitThread.runLater(3));
        assertThrows(ArithmeticException.class, () -> ShitThread.runLater(0));
    }

    @Test
    public void specialEffectsRunOneAtATime() {
        Effect.cleanEffect();
        // Both effects are special, so they queue in spEffect, and the asserts show that only its
        // head advances.
        Effect.addEffect(EffectType.EFFECT_LEVELUP, 0, 300, true);
        // Would rise past the end line after 17 runs of its own.
        Effect.addEffect(EffectType.EFFECT_LEVELUP, 0, -30, true);
        // The second effect stays unremovable through 17 runs because it is not the head. Once the
        // first ends and is dropped, the second moves and reaches its end within the next 30 runs.
        EffectAll second = Effect.spEffect.get(1);
        for (int i = 0; i < 17; i++) {
            Effect.runEffect();
        }
        assertFalse(second.isCanRemove());
        for (int i = 0; i < 30; i++) {
            Effect.runEffect();
        }
        assertEquals(1, Effect.spEffect.size());
        assertTrue(second.isCanRemove());
        // A non-special effect goes to the effect list, and removeEffect empties both lists.
        Effect.addEffect(EffectType.EFFECT_LEVELUP, 0, -81, false);
        Effect.removeEffect();
        assertTrue(Effect.effect.isEmpty());
        assertTrue(Effect.spEffect.isEmpty());
    }

    private static Player in(int st) {
        Player p = new Player();
        p.setSt(st);
        return p;
    }

    @Test
    public void playerStates() {
        // toDie answers true and switches to ST_踩空死 for these four states. The states in the next
        // loop keep their state and answer false.
        for (int st : new int[] {Player.ST_RUN, Player.ST_JUMPDOWN, Player.ST_ROLL, Player.ST_踏板空}) {
            Player p = in(st);
            assertTrue(p.toDie());
            assertEquals(Player.ST_踩空死, p.st);
        }
        for (int st : new int[] {Player.ST_JUMPUP, Player.ST_蹬墙走, Player.ST_飘荡}) {
            Player p = in(st);
            assertFalse(p.toDie());
            assertEquals(st, p.st);
        }
        // toStopState sets each of these to ST_RUN, but leaves ST_JUMPUP unchanged.
        for (int st : new int[] {Player.ST_JUMPDOWN, Player.ST_ROLL, Player.ST_踏板空, Player.ST_JUMPUP}) {
            Player p = in(st);
            p.toStopState();
            assertEquals(st == Player.ST_JUMPUP ? Player.ST_JUMPUP : Player.ST_RUN, p.st);
        }
        // toBoard(260) moves every state here except ST_RUN to ST_蹬墙走.
        for (int st : new int[] {Player.ST_JUMPUP, Player.ST_JUMPDOWN, Player.ST_ROLL, Player.ST_RUN}) {
            Player p = in(st);
            p.toBoard(260);
            assertEquals(st == Player.ST_RUN ? Player.ST_RUN : Player.ST_蹬墙走, p.st);
        }
        // With zero control input and isCatch set, a jumping player goes to ST_飘荡. A first control
        // value of 1 makes the next step roll.
        Player p = in(Player.ST_JUMPUP);
        p.ctrlPlayer(0, 0, 0);
        p.isCatch = true;
        p.runPlayer();
        assertEquals(Player.ST_飘荡, p.st);
        p.ctrlPlayer(1, 0, 0);
        p.runPlayer();
        assertEquals(Player.ST_ROLL, p.st);
    }

    @Test
    public void imageButtonCodes() {
        // The asserts place the 100 by 50 hit area at x 150 to 250 and y 75 to 125, edges
        // included, so 200,100 is its centre. Codes 0, 5 and 261 inside it read 1, codes 1, 6 and
        // 262 read 2, and code 2 reads 0.
        Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        ImageButton button = new ImageButton(new Bitmap[] {b, b});
        button.setButton(200, 100);
        for (int down : new int[] {0, 5, 261}) {
            assertEquals(1, button.isFinish(down, 150, 75));
        }
        assertEquals(0, button.isFinish(2, 200, 100));
        for (int up : new int[] {1, 6, 262}) {
            assertEquals(2, button.isFinish(up, 250, 125));
        }
        assertEquals(1, button.isFinish(0, 200, 100));
        // One pixel outside the area, at x 251 or x 149, the result is 0 whatever the code.
        assertEquals(0, button.isFinish(1, 251, 100));
        assertEquals(0, button.isFinish(0, 149, 100));
    }

    @Test
    public void toolsAnchorsNumbersAndHits() {
        // The 10 by 10 image has only its top-left pixel blue. With anchor 3 at 100,50 that pixel
        // lands at 95,45, so the image is centred. Anchor 40 with transform 3 moves it to 99,49.
        // Anchor 36 with transform 2 at 30,40 fills x 30 to 39 and y 30 to 39, with the blue pixel
        // at the top right.
        Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Tools.canvas = new Canvas(screen);
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        image.setPixel(0, 0, Color.BLUE);
        Tools.drawImage(image, 100, 50, 3, 0);
        assertEquals(Color.BLUE, screen.getPixel(95, 45));
        assertEquals(0, screen.getPixel(94, 45));
        Tools.drawImage(image, 100, 50, 40, 3);
        assertEquals(Color.BLUE, screen.getPixel(99, 49));
        Tools.drawImage(image, 30, 40, 36, 2);
        assertEquals(Color.BLUE, screen.getPixel(39, 30));
        assertEquals(Color.RED, screen.getPixel(30, 30));

        screen.eraseColor(0);
        // For 305, each digit d is copied from the num1 column at x d*20, and the copies are
        // placed 20 apart from 10,20. The third digit ends at x 69, so x 75 stays empty.
        Tools.drawImgNum(R.drawable.num1, 305, 10, 20, (byte) 20);
        Bitmap digits = Tools.getImage(R.drawable.num1);
        int[] order = {3, 0, 5};
        for (int i = 0; i < 3; i++) {
            for (int x = 0; x < 20; x++) {
                for (int y = 0; y < 30; y++) {
                    assertEquals(digits.getPixel(order[i] * 20 + x, y), screen.getPixel(10 + i * 20 + x, 20 + y));
                }
            }
        }
        assertEquals(0, screen.getPixel(75, 35));

        // Edges count as hits: 15 still hits on both axes, while 15.01 in x or 9.99 in y misses.
        assertTrue(Tools.isHitRect(10, 10, 10, 10, 5, 5));
        assertTrue(Tools.isHitRect(15, 15, 10, 10, 5, 5));
        assertFalse(Tools.isHitRect(15.01f, 12, 10, 10, 5, 5));
        assertFalse(Tools.isHitRect(12, 9.99f, 10, 10, 5, 5));
    }

    @Test
    public void soundPlayerIgnoresSoundsNeverLoaded() {
        // Play on a resource never passed to LoadRes plays nothing. After LoadRes, the volume
        // overload plays it.
        SoundPlayer player = new SoundPlayer(activity);
        player.Play(R.raw.jump);
        assertFalse(shadowOf((SoundPool) field(player, "pool")).wasResourcePlayed(R.raw.jump));
        player.LoadRes(R.raw.jump);
        player.Play(R.raw.jump, 0.5f);
        assertTrue(shadowOf((SoundPool) field(player, "pool")).wasResourcePlayed(R.raw.jump));
    }

    @Test
    public void playerDataShorterThanTwoIntsThrows() throws Exception {
        // With no saved file, load_PlayerData returns false. Four bytes are shorter than the two
        // ints it reads, so it throws EOFException instead of returning.
        State.cleanFileData();
        assertFalse(State.load_PlayerData());
        State.saveFile("palyerData.dat", new byte[] {0, 0, 0, 1});
        assertThrows(EOFException.class, State::load_PlayerData);
    }
}
