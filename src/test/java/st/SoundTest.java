/*
 * Turns sound off from the title, then checks that the music pauses and that neither the button
 * nor the jump effect plays during a run. It then turns sound back on in game and checks that the
 * music restarts and jumps are heard.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elsatra.parkkur.egame.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class SoundTest extends GameTest {

    @Test
    public void soundButtonTurnsEffectsAndMusicOffAndOn() {
        launchToTitle();
        waitFor(() -> mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        tap(760, 60);
        assertFalse(State.isSound);
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayer().getState());
        openMenu();
        soundPool().clearPlayed();
        pressStart();
        tap(427, 300);
        assertFalse(soundPool().wasResourcePlayed(R.raw.button));
        assertFalse(soundPool().wasResourcePlayed(R.raw.jump));
        // While sound is off, the music object still holds the menu track's id.
        assertEquals(R.raw.menu, field(music(), "id"));
        tap(700, 60);
        assertTrue(State.isSound);
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer().getState());
        waitFor(() -> player().st == Player.ST_RUN);
        tap(427, 300);
        assertTrue(soundPool().wasResourcePlayed(R.raw.jump));
    }
}
