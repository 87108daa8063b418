/*
 * Leaves the app and comes back, checking the wake lock, the frame count and the music state on
 * each side.
 */
package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

public class LifecycleTest extends GameTest {

    @Test
    public void pauseStopsThreadAndMusicAndResumeGoesOn() {
        launchToTitle();
        waitFor(() -> mediaPlayer().getState() == ShadowMediaPlayer.State.STARTED);
        leave();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // The first wait lets a frame already under way finish before the count is taken.
        idle(200);
        int frame = frames();
        idle(300);
        // No frame may be drawn while the activity is paused.
        assertEquals(frame, frames());
        assertEquals(ShadowMediaPlayer.State.PAUSED, mediaPlayer().getState());
        comeBack();
        frames(3);
        assertFalse(State.isPause);
        assertEquals(ShadowMediaPlayer.State.STARTED, mediaPlayer().getState());
        // Coming back must take the wake lock again.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
