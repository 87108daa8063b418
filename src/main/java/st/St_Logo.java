/*
 * Shows the logo centred on a white screen and, after more than MAXLOGOTIME draws, calls
 * set_state_game(0, true) to move on. The counter advances inside draw, so the delay is counted in
 * frames drawn. init preloads the logo image, and key and touch input are ignored.
 */
package st;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elsatra.parkkur.egame.MyKeyListener;
import com.elsatra.parkkur.egame.R;

public class St_Logo extends State implements MyKeyListener{
	int logost;
	static final int MAXLOGOTIME = 10;
	int logoTime;
	public void init() {
		getImage(R.drawable.logo0);
	}
	
	@Override
	public void draw() {
		switch (logost) {
		case 0:
			canvas.drawColor(Color.WHITE);
			drawImage(R.drawable.logo0, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
			logoTime ++;
			if (logoTime > MAXLOGOTIME) {
				logoTime = 0;
				set_state_game(0,true);
			}
			break;
		}
	}


	@Override
	public void onMoreTouch(int type, float fx, float fy) {}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

}
