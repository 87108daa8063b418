package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LifecycleTest extends GameTest {

    @Test
    public void pauseStopsThreadAndMusicAndResumeGoesOn() {
        launchToTitle();
        waitFor(() -> mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        leave();
        idle(200);
        int frame = frames();
        idle(300);
        assertEquals(frame, frames());
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayer().getState());
        comeBack();
        frames(3);
        assertFalse(State.isPause);
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer().getState());
    }
}
