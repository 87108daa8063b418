/*
 * Floating joystick: a touch down sets the stick center where the finger lands, moves update the
 * finger position, a direction and per-axis factors mx and my, and a release stops it. Callers
 * poll isRun, isLeft and isRight and scale movement by mx and my. draw shows the base circle at
 * the center and a knob that follows the finger within a limited range.
 */
package tools;

import android.view.MotionEvent;

public class VirtualKeyboard extends Tools {
    static final byte DIRECTION_TR = 0;
    static final byte DIRECTION_TL = 1;
    static final byte DIRECTION_BL = 2;
    static final byte DIRECTION_BR = 3;
    static final byte DIRECTION_STOP = 4;
    static final float KEYW = 100;
    /**
     * Starts stopped; once a move has set a direction, further downs do not recenter the stick
     * until a release.
     */
    byte direction = DIRECTION_STOP;
    float x, y, tempx, tempy;
    public float mx, my;
    boolean isDrawKeyboard;

    public void draw() {
        if (isDrawKeyboard) {
            Tools.drawArc(tempx,
                    tempy,
                    KEYW, KEYW, 0, 360, 0xFFFF0000);
            float drawx = x;
            // The knob is clamped per axis, so it stays inside a square reaching 50 each way from
            // the center.
            if (drawx < tempx - 50) {
                drawx = tempx - 50;
            } else if (drawx > tempx + 50) {
                drawx = tempx + 50;
            }
            float drawy = y;
            if (drawy < tempy - 50) {
                drawy = tempy - 50;
            } else if (drawy > tempy + 50) {
                drawy = tempy + 50;
            }
            Tools.fillArc(drawx,
                    drawy,
                    KEYW / 2, KEYW / 2, 0, 360, 0xFFFFFF00);
        }

    }

    public void onTouch(int type, float tx, float ty) {

        switch (type) {
            // 按下
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                if (direction == DIRECTION_STOP) {
                    tempx = tx;
                    x = tx;
                    tempy = ty;
                    y = ty;
                    isDrawKeyboard = true;
                }
                break;

            // 抬起
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_2_UP:
                // Any up, including another pointer's, stops the stick.
                direction = DIRECTION_STOP;
                isDrawKeyboard = false;
                break;
            // 移动
            case MotionEvent.ACTION_MOVE:
                x = tx;
                y = ty;

                float temp_x = x - tempx;
                float temp_y = y - tempy;
                // The longer axis gets factor 1 and the other its ratio: dx 30, dy -10 gives n 3,
                // so mx 1 and my -1/3 in the top-right branch.
                float n = Math.abs(temp_x / temp_y);
                float m = Math.abs(temp_y / temp_x);
                // Screen y grows downward, so negative temp_y is up. A move with dx or dy exactly
                // zero matches no branch and leaves direction, mx and my as they were.
                if (temp_y < 0 && temp_x > 0) {
                    if (n > 1) {
                        mx = 1;
                        my = -m;
                    } else if (n < 1) {
                        mx = n;
                        my = -1;
                    } else {
                        mx = 1;
                        my = -1;
                    }
                    direction = DIRECTION_TR;
                } else if (temp_y < 0 && temp_x < 0) {
                    if (n > 1) {
                        mx = -1;
                        my = -m;
                    } else if (n < 1) {
                        mx = -n;
                        my = -1;
                    } else {
                        mx = -1;
                        my = -1;
                    }
                    direction = DIRECTION_TL;
                } else if (temp_y > 0 && temp_x < 0) {
                    if (n > 1) {
                        mx = -1;
                        my = m;
                    } else if (n < 1) {
                        mx = -n;
                        my = 1;
                    } else {
                        mx = -1;
                        my = 1;
                    }
                    direction = DIRECTION_BL;
                } else if (temp_y > 0 && temp_x > 0) {
                    if (n > 1) {
                        mx = 1;
                        my = m;
                    } else if (n < 1) {
                        mx = n;
                        my = 1;
                    } else {
                        mx = 1;
                        my = 1;
                    }
                    direction = DIRECTION_BR;
                }


        }

    }

    public boolean isRun() {
        return direction != DIRECTION_STOP;
    }

    public boolean isLeft() {
        return direction == DIRECTION_BL || direction == DIRECTION_TL;
    }

    public boolean isRight() {
        return direction == DIRECTION_BR || direction == DIRECTION_TR;
    }

    public boolean isTouchKey(float tx, float ty) {
        // Measures from the finger's last position, not from the stick center.
        return Math.hypot(tx - x, ty - y) < KEYW;
    }


}
