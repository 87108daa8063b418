package st;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

public class LifecycleTest extends GameTest {

    @Test
    public void pauseStopsThreadAndMusicAndResumeGoesOn() {
        launchToTitle();
        waitFor(() -> mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        controller.pause();
        idle(200);
        int frame = frames();
        idle(300);
        assertEquals(frame, frames());
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayer().getState());
        controller.resume();
        frames(3);
    }
}
