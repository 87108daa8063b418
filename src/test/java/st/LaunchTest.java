/*
 * Follows a launch from the white logo screen to the title, checking pixels on both. It then
 * checks that the menu track loops, and that replacing the render stops the first game thread.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.elsatra.parkkur.egame.MyGameView;
import com.elsatra.parkkur.egame.R;

public class LaunchTest extends GameTest {

    @Test
    public void logoOnWhiteThenTitleWithMenuMusic() {
        launch();
        // The first drawn frame must still be on the logo.
        waitFor(() -> frames() > 0);
        assertEquals(State.ST_LOGO, State.gamestate);
        assertEquals(Color.WHITE, pixel(20, 20));
        assertEquals(0xff1d4ed8, pixel(427, 240));
        waitFor(() -> State.gamestate == State.ST_GAME && !State.isLoading);
        frames(3);
        assertTrue(St_Game.isShowMenu);
        assertEquals(0xff87ceeb, pixel(20, 200));
        assertEquals(0xfff97316, pixel(427, 150));
        assertEquals(0xff6b8e23, pixel(700, 460));
        assertEquals(0xffa3e635, pixel(760, 60));
        // Only a loose check here: mostly blue with little red.
        assertTrue(Color.blue(pixel(284, 250)) > 0x80 && Color.red(pixel(284, 250)) < 0x40);
        assertEquals(R.raw.menu, field(music(), "id"));
        waitFor(() -> mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        assertTrue(((android.media.MediaPlayer) field(music(), "player")).isLooping());
        // The thread is fetched before SetRender, because SetRender puts a new thread in the same
        // field.
        Thread first = (Thread) field(MyGameView.class, "thread");
        ((MyGameView) view).SetRender(MyGameView.render);
        assertFalse(first.isAlive());
    }
}
