/*
 * Opens the menu, checks two of its colours, then starts a run and checks the run's layout and
 * music.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elsatra.parkkur.egame.R;

import org.junit.Test;

public class MenuTest extends GameTest {

    @Test
    public void tapOpensMenuAndStartBeginsRun() {
        launchToTitle();
        openMenu();
        frames(2);
        assertEquals(0xff334155, pixel(700, 400));
        assertEquals(0xff475569, pixel(350, 100));
        pressStart();
        // A new run lays out four gem groups.
        assertEquals(4, St_Game.game.GemsV.size());
        assertEquals(R.raw.bg, field(music(), "id"));
        assertFalse(State.isLoading);
    }
}
