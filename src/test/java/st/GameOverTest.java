/*
 * Plays a run until it ends, then checks the panel's colours and its help, restart and menu taps.
 */
package st;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest extends GameTest {

    private void dieAndClosePrompt() {
        // Prompt 1 is the one the test expects to open when the runner dies.
        waitForPrompt(1);
        tap(577, 310);
        // dieTime falls back to 0 once the panel has taken over from the death.
        waitFor(() -> player().dieTime == 0);
        frames(2);
    }

    @Test
    public void gameOverPanel() {
        launchToTitle();
        St_Game.is_注册 = true;
        openMenu();
        pressStart();
        dieAndClosePrompt();
        assertTrue(shows(0xff1e293b, 250, 200, 1, 1));
        assertTrue(shows(0xffffffff, 415, 156, 100, 30));
        assertTrue(shows(0xfffde047, 415, 220, 100, 30));
        tap(427, 295);
        assertTrue(State.isShowHelp);
        tap(427, 100);
        assertFalse(State.isShowHelp);
        tap(547, 295);
        // The tap at (547, 295) must bring the runner back to life.
        assertFalse(player().isDie);
        dieAndClosePrompt();
        tap(307, 295);
        assertTrue(St_Game.isShowMenu);
    }
}
