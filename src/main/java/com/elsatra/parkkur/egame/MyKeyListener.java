/*
 * A render implementing this gets touches first; returning true stops MyGameView's own handling.
 */
package com.elsatra.parkkur.egame;

import android.view.KeyEvent;
import android.view.MotionEvent;

public interface MyKeyListener {

	public boolean onTouchEvent(MotionEvent e);
	public boolean onKeyDown(int keyCode, KeyEvent event);
}
