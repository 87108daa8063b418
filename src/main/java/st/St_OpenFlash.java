/*
 * A State with five sub-state ids for ofst whose draw and process do nothing. It passes enter and
 * onTouch to State and reports key and touch events as unhandled by returning false.
 */
package st;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elsatra.parkkur.egame.MyKeyListener;

public class St_OpenFlash extends State implements MyKeyListener {
	public static final byte OFST_状态1 = 0;
	public static final byte OFST_状态2 = 1;
	public static final byte OFST_状态3 = 2;
	public static final byte OFST_状态4 = 3;
	public static final byte OFST_状态5 = 4;
	
	byte ofst;
	@Override
	public boolean enter() {
		return super.enter();
	}

	@Override
	public void draw() {
	}
	
	/**
	 * Overridden empty, so State.process is not called from here.
	 */
	@Override
	public void process() {
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onTouch(int type, float fx, float fy, long downTime,
			long stime) {
		super.onTouch(type, fx, fy, downTime, stime);
	}

	@Override
	public void onMoreTouch(int type, float fx, float fy) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
