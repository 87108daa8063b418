/*
 * Checks that the first death in a run brings up purchase prompt 0 and writes preference 44 under
 * St_Game.USER_道具 as false. Declining closes the purchase and shows the menu, and a menu tap
 * reopens purchase 0.
 */
package st;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;

public class TrialTest extends GameTest {

    @Test
    public void firstDeathEndsTrial() {
        startRun();
        waitForPrompt(0);
        waitFor(() -> !activity.getSharedPreferences(St_Game.USER_道具, Context.MODE_PRIVATE).getBoolean("44", true));
        tap(577, 310);
        assertFalse(State.is_buy);
        assertTrue(St_Game.isShowMenu);
        waitFor(() -> St_Game.game.menu1x >= 400);
        tap(120, 150);
        waitFor(() -> State.is_buy && State.buy_index == 0);
        assertTrue(St_Game.isShowMenu);
    }
}
