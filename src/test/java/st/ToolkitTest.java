/*
 * Exercises the toolkit against a small test animation: frame lookup, drawing, timing, and
 * collision and attack boxes. It also covers virtual keyboard drags, move-to speeds and reading
 * XML data through the created activity.
 */
package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.elsatra.parkkur.egame.R;

import org.junit.Test;

import tools.Animation;
import tools.MoveTo;
import tools.Tools;
import tools.VirtualKeyboard;

public class ToolkitTest extends GameTest {

    @Test
    public void animationKeyboardMoveToAndXml() {
        create();
        // test.ani: one module, two frames, one action of frames 0, 1, 0. Frame 0's sprite has
        // its own horizontal flip, frame 1 has an attack box 4 wide starting at 4.
        Animation animation = new Animation("test.ani", R.drawable.coin2);
        // Action 0 has three frames, and a position past the end gives -1.
        assertEquals(3, animation.getFramesInAction(0));
        assertEquals(1, animation.getFrameID(0, 1));
        assertEquals(-1, animation.getFrameID(0, 3));
        assertArrayEquals(new int[] {-5, -10, 10, 10}, animation.getColBox());
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Tools.canvas = new Canvas(drawn);
        animation.drawAction(50, 50, -1);
        assertTrue(Color.alpha(drawn.getPixel(55, 55)) > 0);
        assertEquals(0, Color.alpha(drawn.getPixel(45, 55)));
        animation.setLoop(true);
        // Each position is held for five runs, so 16 runs show positions 0, 1 and 2 five times
        // each, then loop back to 0.
        int[] shown = new int[16];
        for (int i = 0; i < shown.length; i++) {
            animation.runAnimation();
            shown[i] = animation.getFrameIndex();
        }
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 0}, shown);
        // Five more runs bring the action to position 1, whose frame holds the attack box.
        // Flipping X mirrors the collision box: an x of -6 with width 16 becomes -(-6 + 16) = -10.
        for (int i = 0; i < 5; i++) {
            animation.runAnimation();
        }
        assertArrayEquals(new int[] {-6, -20, 16, 20}, animation.getColBox());
        assertArrayEquals(new int[] {4, 0, 4, 6}, animation.getAttBox());
        animation.setFlipX(true);
        assertArrayEquals(new int[] {-10, -20, 16, 20}, animation.getColBox());

        VirtualKeyboard keyboard = new VirtualKeyboard();
        // A press at 100,100 dragged to 130,90 counts as running right. Both offsets are divided
        // by 30, the larger distance, so 30 and -10 give 1 and -1/3. Release stops the run.
        keyboard.onTouch(0, 100, 100);
        keyboard.onTouch(2, 130, 90);
        assertTrue(keyboard.isRun() && keyboard.isRight());
        assertEquals(1, keyboard.mx, 0);
        assertEquals(-1 / 3f, keyboard.my, 1e-6);
        keyboard.onTouch(1, 130, 90);
        assertFalse(keyboard.isRun());

        // From 0,0 to 8,2 at speed 4, the longer axis moves at 4 and the other in proportion at 1.
        // Equal points give zero on both axes.
        MoveTo.getMoveToSpeed(4, 0, 0, 8, 2);
        assertEquals(4, MoveTo.getXspeed, 0);
        assertEquals(1, MoveTo.getYspeed, 0);
        MoveTo.getMoveToSpeed(4, 3, 3, 3, 3);
        assertEquals(0, MoveTo.getXspeed, 0);
        assertEquals(0, MoveTo.getYspeed, 0);

        assertEquals(2, activity.readDataFromXml("things.xml").length);
        // A missing file yields null rather than an exception.
        assertNull(activity.readDataFromXml("missing.xml"));
    }
}
