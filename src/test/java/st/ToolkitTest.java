package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elsatra.parkkur.egame.R;

import org.junit.Test;

import tools.Animation;
import tools.MoveTo;
import tools.VirtualKeyboard;

public class ToolkitTest extends GameTest {

    @Test
    public void animationKeyboardMoveToAndXml() {
        create();
        // test.ani: one module, two frames, one action of frames 0, 1, 0.
        Animation animation = new Animation("test.ani", R.drawable.coin2);
        assertEquals(3, animation.getFramesInAcion(0));
        assertEquals(1, animation.getFrameID(0, 1));
        assertEquals(-1, animation.getFrameID(0, 3));
        assertArrayEquals(new int[] {-5, -10, 10, 10}, animation.getColBox());
        animation.setLoop(true);
        int[] shown = new int[16];
        for (int i = 0; i < shown.length; i++) {
            animation.runAnimation();
            shown[i] = animation.getFrameIndex();
        }
        assertArrayEquals(new int[] {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 0}, shown);

        VirtualKeyboard keyboard = new VirtualKeyboard();
        keyboard.onTouch(0, 100, 100);
        keyboard.onTouch(2, 130, 90);
        assertTrue(keyboard.isRun() && keyboard.isRight());
        assertEquals(1, keyboard.mx, 0);
        assertEquals(-1 / 3f, keyboard.my, 1e-6);
        keyboard.onTouch(1, 130, 90);
        assertFalse(keyboard.isRun());

        MoveTo.getMoveToSpeed(4, 0, 0, 8, 2);
        assertEquals(4, MoveTo.getXspeed, 0);
        assertEquals(1, MoveTo.getYspeed, 0);

        assertEquals(2, activity.readDataFromXml("things.xml").length);
        assertNull(activity.readDataFromXml("missing.xml"));
    }
}
