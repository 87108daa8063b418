/*
 * Runs the player as a state machine over the ST_ constants held in st, with imgData giving each
 * state's frames. runPlayer advances the animation, updates the thrown line and applies per-state
 * motion. Falling states add acceleration to jumpSpeed each tick, and any downward move in ST_RUN
 * or ST_JUMPUP switches to ST_JUMPDOWN. Outside code drives transitions through toBoard,
 * toOverBoard, toDie, toStopState, noLandDown and ctrlPlayer. A touch while airborne shows the
 * line, and once isCatch is true the player enters ST_飘荡, swinging until y falls below drifty or
 * the catch is lost, then rolls.
 */
package st;

import android.view.MotionEvent;

import com.elsatra.parkkur.egame.R;
import com.elsatra.parkkur.egame.ShitThread;

import tools.Tools;

public class Player extends Tools {
	public static final int JUMPSPEED = 24;
	public final static byte ST_RUN = 0;// 跑步
	public final static byte ST_JUMPUP = 1;// 往上跳
	public final static byte ST_JUMPDOWN = 2;// 往下跳
	public final static byte ST_ROLL = 3; // 滚下去
	public final static byte ST_蹬墙走 = 4;
	public final static byte ST_踩空死 = 5;
	public final static byte ST_飘荡 = 6;
	public final static byte ST_踏板空 = 7;
	/**
	 * One row per state constant, indexed by st. Rows must keep the order ST_RUN to ST_踏板空.
	 */
	public static final int[][] imgData = { { R.drawable.run1, R.drawable.run2,
			R.drawable.run3, R.drawable.run4 }, { R.drawable.jump },
			{ R.drawable.jump }, { R.drawable.roll },
			{ R.drawable.piao1, R.drawable.piao2, R.drawable.piao3 },
			{ R.drawable.dead },{ R.drawable.jump },{ R.drawable.jump } };
	float x, y;
	float w, h;
	int frame;
	public int acceleration;
	boolean isDie;
	int st,boardIndex;
	int fdFrame,pdFrame;
	public float jumpSpeed;
	int dieTime;
	
	int soundRollTime;
	
	//甩飞盾
	float fdx,fdy,fdtox,fdtoy;
	boolean isShowFD,isCatch;
	float drifty,boardy;
	Map landMap;

	public Player() {
		super();
		setAcceleration(2);
		setSt(ST_JUMPDOWN);
		x = SCREEN_WIDTH/3;
		y = 325;
		this.isDie = false;
		this.w = 60;
		this.h = 120;
	}
	public void to复活(){
		y = 300;
		this.isDie = false;
		music_resume();
		setSt(ST_RUN);
	}

	public void drawPlayer() {
		drawFd();
		switch (st) {
		case ST_ROLL:
			int fw = getImage(imgData[st][frame]).getWidth(); 
			int fh = getImage(imgData[st][frame]).getHeight();
			drawRotationBitmap(imgData[st][frame], x-fw/2, y-fh, fw/2, fh/2, pdFrame);
			pdFrame += 60;
			pdFrame %= 360;
			break;
		default:
			drawImage(imgData[st][frame], x, y, 33, 0);
			break;
		}
	}
	private void drawFd() {
		if(isShowFD){
			drawLine(x, y-30, fdtox, fdtoy, 0xffa4e874, 4);
			switch (st) {
			case ST_飘荡:
				drawImage(R.drawable.fb2,fdtox, fdtoy, 3,0);
				break;
			default:
				drawRotationBitmapCenter(R.drawable.fb1,fdtox, fdtoy, fdFrame);
				fdFrame += 36;
				fdFrame %= 360;
				break;
			}
		}
	}

	public void runPlayer() {
		if(ShitThread.runLater(2)){
			frame++;
		}
		// frame advances only when ShitThread.runLater(2) is true; the modulo wraps it to the
		// state's frame count, for example 4 for ST_RUN.
		frame %= imgData[st].length;
		movefd();
		if (st == ST_ROLL) {
			if (soundRollTime > 0) {
				soundRollTime --;
				if (ShitThread.runLater(2)) {
					sound_play(R.raw.roll, 0.3f);
				}
			}
		}
		switch (st) {
		case ST_RUN:
			move(0, 0);
			break;
		case ST_JUMPUP:
		case ST_JUMPDOWN:
		case ST_ROLL:
		case ST_踩空死:
		case ST_踏板空:
			// toDie sets dieTime to 10, so the player stays still for 10 ticks before the fall
			// resumes.
			if (dieTime > 0) {
				dieTime --;
			}else {
				move(0, acceleration());
			}
			break;
		case ST_蹬墙走:
			// A touch in ST_蹬墙走 sets boardIndex to 5 and y back to boardy, holding the player for
			// five ticks before it sinks again at 5 per tick.
			if (boardIndex > 0) {
				boardIndex --;
			}else {
				move(0, 5);
			}
			break;
		case ST_飘荡:
			move(0, -acceleration());
			// toFly starts jumpSpeed at -34 with acceleration 3, so y first grows by 31, 28 and so
			// on, then shrinks as jumpSpeed turns positive. When y drops below drifty, the
			// leftover speed is negated into an upward roll.
			if(y < drifty || !isCatch){
				resFd();
				setAcceleration(2);
				setJumpSpeed(-jumpSpeed);
				soundRollTime = 10;
				setSt(Player.ST_ROLL);
			}
			break;
		default:
			break;
		}
	}

	public void move(float mx, float my) {
		x += mx;
		y += my;
		// Only downward motion ends a run or a rising jump; toJumpDown ignores every other state.
		if (my > 0) {
			toJumpDown();
		}
	}
	private void movefd() {
		if(isShowFD)
			switch (st) {
			case Player.ST_JUMPUP:
			case Player.ST_JUMPDOWN:
			case Player.ST_ROLL:
				// While airborne, the tip moves 30 right and 30 up per tick relative to the
				// player, so after three ticks it sits at x + 90, y - 120.
				fdx += 30;
				fdy -= 30;
				fdtox = x+fdx;
				fdtoy = y - 30+ fdy;
				if (isCatch) {
					toFly();
				}
				break;
			case Player.ST_飘荡:
				// Once swinging, the tip stays fixed to the scrolling map instead of following the
				// player.
				fdtox -= St_Game.mapSpeed;
				break;
			default:
				resFd();
				break;
			}
	}
	
	//进入踏板状态
	public void toBoard(float bx){
		switch (st) {
		case Player.ST_JUMPUP:
		case Player.ST_JUMPDOWN:
		case Player.ST_ROLL:
			// bx becomes both the current y and boardy, the height a later touch snaps back to.
			y = bx;
			boardy = bx;
			setSt(ST_蹬墙走);
			break;

		default:
			break;
		}
	}
	public void toOverBoard(){
		switch (st) {
		case Player.ST_蹬墙走:
			setJumpSpeed(0);
			setSt(ST_踏板空);
			break;
		default:
			break;
		}
	}
	private void toFly() {
		drifty = y;
		setJumpSpeed(-(JUMPSPEED + 10));
		setAcceleration(3);
		setSt(ST_飘荡);
	}

	private void resFd() {
		isShowFD = false;
		isCatch = false;
		fdx = 0;
		fdy = 0;
		fdtox = 0;
		fdtoy = 0;
	}

	public void setJumpSpeed(float t) {
		this.jumpSpeed = t;
	}

	public void setAcceleration(int t) {
		this.acceleration = t;
	}

	/**
	 * Each call changes jumpSpeed: starting at -24 with acceleration 2 it gives -22, -20 and so
	 * on, reaching 0 after 12 calls, at the top of the jump.
	 */
	public float acceleration() {
		jumpSpeed += acceleration;
		return jumpSpeed;
	}

	public void setSt(int st) {
		// frame resets only on a real state change, which keeps it inside the new state's imgData
		// row while letting the same state's animation continue.
		if (this.st != st) {
			frame = 0;
		}
		this.st = st;
	}

	public void toJumpDown() {
		switch (st) {
		case Player.ST_RUN:
		case Player.ST_JUMPUP:
			setJumpSpeed(0);
			setSt(Player.ST_JUMPDOWN);
			break;
		}
	}

	public void noLandDown() {
		if (st == Player.ST_RUN) {
			setJumpSpeed(0);
			setSt(Player.ST_JUMPDOWN);
		}
	}

	public boolean toDie() {
		switch (st) {
		// From ST_RUN the fall speed is zeroed; from the airborne states the current jumpSpeed is
		// kept. Any other state, such as ST_飘荡, returns false without dying.
		case ST_RUN:
			isDie = true;
			sound_play(R.raw.dead, 0.2f);
			setJumpSpeed(0);
			dieTime = 10;
			setSt(ST_踩空死);
			break;
		case ST_JUMPDOWN:
		case ST_ROLL:
		case ST_踏板空:
			isDie = true;
			dieTime = 10;
			sound_play(R.raw.dead, 0.2f);
			setSt(ST_踩空死);
			break;
		default:
			return false;
		}
		return isDie;
	}

	public void toStopState() {
		switch (st) {
		case Player.ST_JUMPDOWN:
		case Player.ST_ROLL:
		case Player.ST_踏板空:
			setSt(ST_RUN);
			break;
		}

	}

	// type: 0 按下, 1 抬起
	public void ctrlPlayer(final int type, final float fx, final float fy) {
		// On the ground, only a press matters, and it starts a jump.
		if (st == ST_RUN) {
			switch (type) {
			case MotionEvent.ACTION_DOWN:
				sound_play(R.raw.jump);
				setJumpSpeed(-JUMPSPEED);
				setSt(Player.ST_JUMPUP);
				break;
			}
		}else {
			switch (st) {
			case Player.ST_JUMPUP:
			case Player.ST_JUMPDOWN:
			case Player.ST_ROLL:
			case Player.ST_飘荡:
				switch (type) {
				case MotionEvent.ACTION_DOWN:
					isShowFD = true;
					sound_play(R.raw.line);
					break;
				case MotionEvent.ACTION_UP:
					// Releasing clears isCatch too, which also ends ST_飘荡 on the next runPlayer.
					resFd();
					break;
				}
				break;
			case Player.ST_蹬墙走:
				switch (type) {
				case MotionEvent.ACTION_DOWN:
					boardIndex = 5;
					y = boardy;
					break;
				}
			default:
				break;
			}
		}
		
	}
	

}
