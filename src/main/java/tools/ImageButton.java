/*
 * Two-state image button drawn centered on (x, y), using image 0 normally and image 1 while
 * pressed. Callers place it with setButton or a corner variant, call draw each frame and pass
 * touch events to isFinish, which returns 1 for a press inside, 2 for a release inside and 0
 * otherwise.
 */
package tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

public class ImageButton extends Tools {
    Bitmap[] bitmapButton;
    float x, y;
    int w, h;
    boolean isTouch;

    public ImageButton(int[] imgIndex) {
        // Always two slots, and the height is taken from image 1, so both images must be given.
        bitmapButton = new Bitmap[2];
        for (int i = 0; i < imgIndex.length; i++) {
            bitmapButton[i] = Tools.getImage(imgIndex[i]);
        }

        w = bitmapButton[0].getWidth();
        h = bitmapButton[1].getHeight();
    }

    public ImageButton(Bitmap[] bitmapButton) {
        this.bitmapButton = bitmapButton;
        w = bitmapButton[0].getWidth();
        h = bitmapButton[1].getHeight();
    }

    public void setButton(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setButtonBL(float x, float y) {
        // Corner setters turn a corner point into the center that draw and the hit test use; w / 2
        // is integer division, so w 31 at x 0 gives center 15.
        this.x = w / 2 + x;
        this.y = y - h / 2;
    }

    public void setButtonBR(float x, float y) {
        this.x = x - w / 2;
        this.y = y - h / 2;
    }

    public void setButtonTL(float x, float y) {
        this.x = w / 2 + x;
        this.y = h / 2 + y;
    }

    public void setButtonTR(float x, float y) {
        this.x = x - w / 2;
        this.y = h / 2 + y;
    }

    public void draw() {
        Tools.drawImage(isTouch ? bitmapButton[1] : bitmapButton[0], x, y, 3, 0);
    }

    public int isFinish(int type, float tx, float ty) {
        switch (type) {
            // 按下
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // The hit rectangle is the image's box around the center.
                if (Tools.isHitRect(tx, ty, x - w / 2, y - h / 2, w, h)) {
                    isTouch = true;
                    return 1;
                } else {
                    isTouch = false;
                }
                break;
            // 抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                if (Tools.isHitRect(tx, ty, x - w / 2, y - h / 2, w, h)) {
                    isTouch = false;
                    // A release inside counts as a click even if the press began outside; a
                    // release elsewhere only clears the pressed image.
                    return 2;
                } else {
                    isTouch = false;
                }
                break;
        }
        return 0;

    }


}
