/*
 * Checks that the menu tap at (680, 60) shows a toast.
 */
package st;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MoreTest extends GameTest {

    @Test
    public void moreButtonShowsToast() {
        launchToTitle();
        openMenu();
        // No toast exists before the tap, so the later wait cannot pass on an old one.
        assertNull(ShadowToast.getLatestToast());
        tap(680, 60);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}
