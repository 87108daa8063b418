/*
 * Opens help and about from the menu and closes each with a tap, ending back in the menu's entry
 * state.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class HelpAboutTest extends GameTest {

    @Test
    public void helpAndAboutOpenAndClose() {
        launchToTitle();
        openMenu();
        tap(120, 229);
        waitFor(() -> State.isShowHelp);
        frames(2);
        assertEquals(0xfffef3c7, pixel(427, 240));
        tap(700, 400);
        assertFalse(State.isShowHelp);
        // Closing help slides the menu back in, so the next tap waits for the buttons to arrive.
        waitFor(() -> St_Game.game.menu1x >= 400);
        tap(120, 308);
        waitFor(() -> State.isShowAbout);
        tap(700, 400);
        assertFalse(State.isShowAbout);
        assertEquals(St_Game.menu_进入, St_Game.game.menuSt);
    }
}
