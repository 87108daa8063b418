/*
 * Exercises the pause button and the overlay's help, restart and menu taps during a run.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends GameTest {

    @Test
    public void pauseOverlayButtons() {
        startRun();
        tap(780, 60);
        assertTrue(State.isPause);
        int distance = St_Game.distance;
        // While paused, distance must not move over five frames.
        frames(5);
        assertEquals(distance, St_Game.distance);
        tap(780, 60);
        assertFalse(State.isPause);
        frames(2);
        assertTrue(St_Game.distance > distance);
        tap(780, 60);
        tap(427, 240);
        assertTrue(State.isShowHelp);
        tap(427, 100);
        assertFalse(State.isShowHelp);
        // The score is set by hand so the restart tap can be seen to reset it to 0.
        St_Game.score = 100;
        tap(547, 240);
        assertEquals(0, St_Game.score);
        assertFalse(State.isPause);
        tap(780, 60);
        tap(307, 240);
        assertTrue(St_Game.isShowMenu);
    }
}
