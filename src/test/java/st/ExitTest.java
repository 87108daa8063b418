/*
 * Checks that both the back key and a tap on the open menu at (120, 387) bring up a dialog.
 * Choosing its negative button closes it, keeps the activity open, and lets frames keep counting.
 */
package st;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends GameTest {

    private void cancelExitDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Clears the remembered dialog, so the next wait cannot pass on the one just closed.
        ShadowAlertDialog.reset();
    }

    @Test
    public void backAndExitButtonAskAndCancelKeepsPlaying() {
        launchToTitle();
        back();
        cancelExitDialog();
        openMenu();
        tap(120, 387);
        cancelExitDialog();
        // A rising frame count shows that the game thread is still running after both cancels.
        int frame = frames();
        frames(3);
        assertTrue(frames() > frame);
    }
}
