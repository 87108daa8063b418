/*
 * A menu state that paints a white screen and handles only the back key. menuSt records which
 * MENUST_ page is shown. Back from MENUST_主菜单 calls exit(), back from MENUST_帮助, MENUST_关于 or
 * MENUST_设置 returns to MENUST_主菜单, and other values are left as they are. enter runs init before
 * State.enter, touches do nothing, and onKeyDown always returns false.
 */
package st;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elsatra.parkkur.egame.MyKeyListener;

import tools.Animation;

public class St_Menu extends State implements MyKeyListener{
	Animation animation;
	byte menuSt;
	
	public static final byte MENUST_主菜单 = 0;
	public static final byte MENUST_帮助 = 1;
	public static final byte MENUST_关于 = 2;
	public static final byte MENUST_设置 = 3;
	public static final byte MENUST_退出 = 4;
	public static final byte MENUST_开始游戏 = 5;
	public static final byte MENUST_继续游戏 = 6;
	public static final byte MENUST_更多游戏 = 7;
	
	@Override
	public boolean enter() {
		init();
		return super.enter();
	}

	private void init() {
	}

	@Override
	public void draw() {
		canvas.drawColor(Color.WHITE);
	}

	@Override
	public void process() {
		super.process();
	}

	@Override
	public void onTouch(int type, float fx, float fy, long downTime,
			long stime) {

	}

	@Override
	public void onMoreTouch(int type, float fx, float fy) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (menuSt) {
			case MENUST_主菜单:
				exit();
				break;
			case MENUST_帮助:
			case MENUST_关于:
			case MENUST_设置:
				menuSt = MENUST_主菜单;
				break;

			default:
				break;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
