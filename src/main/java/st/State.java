/*
 * Runs the game's screen states and shared overlays, and every screen class extends it. A caller
 * requests a screen with set_state_game; nextState then finishes the switch over later calls,
 * creating the screen once through getST, clearing images and handing it to MyGameView as the
 * active renderer. All static draw helpers paint into the off-screen bufferMap through
 * Tools.canvas. The class also reads and writes the 8-byte high-score file and holds the sound,
 * pause, help, about and "more" buttons together with their touch handling. The isPaint/repaint
 * pair lets each screen ask for a redraw.
 */
package st;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.elsatra.parkkur.egame.MyActivity;
import com.elsatra.parkkur.egame.MyGameView;
import com.elsatra.parkkur.egame.MyRender;
import com.elsatra.parkkur.egame.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import tools.ImageButton;
import tools.SlidingOperation;
import tools.Tools;

public abstract class State extends Tools implements MyRender {

	public static Canvas buffercanvas;
	public static final int ST_GAME = 0;// 游戏中 
	public static final int ST_MENU = 1;// 菜单 
	public static final int ST_OPENFLASH = 2;
	public static final int ST_ISSOUND = 3;// 音乐 
	public static final int ST_RANKCHOICE = 4;
	public static final int ST_LOGO = 5;
	public static final int ST_DEFAULT = 5;
	public static final int ST_LEN = 6;

	public static int loadIndex;
	private static boolean _islevel;
	private static boolean isPlay;
	/**
	 * The target of the screen switch in progress. It starts equal to gamestate, so nextState only
	 * clears isLoading until set_state_game gives it a different value.
	 */
	private static int _nextstate = ST_DEFAULT;// 默认为logo状态
	public static int gamestate = ST_DEFAULT;
	public static int lastgamestate = ST_DEFAULT;

	/**
	 * One cached instance for each state index, filled lazily by getST and never cleared.
	 */
	private static MyRender[] stArray = new MyRender[ST_LEN];
	public static boolean isLoading;
	public static boolean isPause;
	public static boolean isSound = true;//开关音乐	
	public static boolean isDemo = true;//试玩版
	public static boolean hasSave;//是否存档
	public static boolean isShowDemo;
	public boolean isMusic;
	private boolean ispaint;
	public static Bitmap bufferMap = Bitmap.createBitmap(SCREEN_WIDTH,
			SCREEN_HEIGHT, Bitmap.Config.ARGB_8888);

	static {
		// Every drawing helper inherited from Tools targets this canvas, so frames are composed in
		// bufferMap rather than drawn straight to the screen.
		Tools.canvas = new Canvas(bufferMap);
	}

	/**
	 * States are built once on first request and then reused. ST_ISSOUND and ST_RANKCHOICE have no
	 * case and return null; indexes outside 0..5 throw.
	 */
	public static MyRender getST(int type) {
		// An instance created here is reused for all later switches, so the state's fields persist
		// between visits.
		if (stArray[type] == null) {
			switch (type) {
			case ST_GAME:
				stArray[type] = new St_Game();
				break;
			case ST_MENU:
				stArray[type] = new St_Menu();
				break;
			case ST_OPENFLASH:
				stArray[type] = new St_OpenFlash();
				break;
			case ST_LOGO:
				stArray[type] = new St_Logo();
				break;
			}
		}
		return stArray[type];
	}

	private static void _player_init() {
	}

	public static void player_init(int sex) {
		isPlay = true;
	}

	public static boolean saveFile(String name, byte[] buff) {
		boolean ts = false;
		FileOutputStream ds = null;
		try {
			// Private to the app; replaces any existing file.
			ds = MyActivity.context.openFileOutput(name, Context.MODE_PRIVATE);
			ds.write(buff);
			ds.flush();
			ts = true;
		} catch (Exception e) {
		} finally {
			if (ds != null) {
				try {
					ds.close();
				} catch (IOException e) {
				}
			}
		}
		return ts;
	}

	public static byte[] loadFile(String name) {
		byte[] buff=null;
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		InputStream is = null;
		try {
			is = MyActivity.context.openFileInput(name);
			if (is != null) {
				// The read buffer holds at least 5120 bytes, or the reported available size if
				// that is larger. The loop still reads until -1, so larger files are read in
				// chunks.
				byte[] temp = new byte[Math.max(1024 * 5, is.available())];
				int leng;
				while ((leng = is.read(temp)) != -1) {
					os.write(temp, 0, leng);
				}
				os.flush();
				buff = os.toByteArray();
			}
		} catch (Exception e) {
			buff=null;
		} finally {
			try {
				os.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
			}
		}
		return buff;
	}
	/**
	 * The record is two big-endian ints, 8 bytes: highDistance then highScore. load_PlayerData
	 * reads them in the same order. Nothing is saved in demo mode.
	 */
	protected static void save_PlayerData() throws IOException {
		if(!isDemo){
			ByteArrayOutputStream buffer = new ByteArrayOutputStream(2 * 1024);
			DataOutputStream dos = new DataOutputStream(buffer);
			dos.writeInt(St_Game.highDistance);
			dos.writeInt(St_Game.highScore);
			// DataOutputStream keeps no buffer of its own, so both ints are already in buffer.
			// toByteArray still works after close on a ByteArrayOutputStream.
			buffer.close();
			saveFile("palyerData.dat", buffer.toByteArray());	
		}
	}
	protected static boolean load_PlayerData() throws IOException {
		boolean flg = false;
		byte[] buff = loadFile("palyerData.dat");
		if (buff != null) {
			ByteArrayInputStream bis = new ByteArrayInputStream(buff);
			DataInputStream dis = new DataInputStream(bis);
			// A file shorter than 8 bytes makes readInt throw EOFException, which reaches the
			// caller as IOException. Fields read before the failure keep their new values.
			St_Game.highDistance=dis.readInt();
			St_Game.highScore = dis.readInt();
			System.out.println("\u8bfb\u53d6\u5b58\u6863\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");
			flg = true;
		}
		return flg;
	}
	public static void cleanFileData() {
		MyActivity.context.deleteFile("palyerData.dat");
	}

	@Override
	public synchronized boolean isPaint() {
		boolean b = ispaint;
		ispaint = false;
		return b;
	}

	@Override
	public synchronized void repaint() {
		ispaint = true;
	}

	/**
	 * The switch runs over three calls after set_state_game. Example, going from logo (5) to menu
	 * (1): call 1 only moves loadIndex from 0 to 1, so a loading frame can be shown. Call 2 gets
	 * the menu, releases images, sets lastgamestate=5 and gamestate=1, then enters it. Call 3
	 * finds gamestate equal to _nextstate and clears isLoading.
	 */
	public final static void nextState() {
		synchronized (State.class) {
			if (gamestate == _nextstate)// 当前状态和下一个状态相同
				isLoading = false;
			else {// 加载
				if (loadIndex == 0)// 加载1
					loadIndex++;
				else{			
					MyRender st = getST(_nextstate);
					if (_islevel) {// 当下一状态为级别时
						// -1 stands for no previous state; it is excluded because getST(-1) would
						// throw. leave() on the old state runs only when the switch was flagged as
						// a level.
						if (gamestate != -1) {// 非第一次进入St_Game
							getST(gamestate).leave();
						}
					}
					// Images and draw data are released before enter(), so the new state loads its
					// own images and does not inherit the old screen's.
					cleanImageAll();
					cleanDraw();
					lastgamestate = gamestate;
					gamestate = _nextstate;
					st.enter();
					MyGameView.setRenderBase(st);
				}
			}
		}
	}

	public static void exit() {
		// The exit prompt is posted to the UI thread, so this can be called from the game loop
		// thread.
		MyActivity.context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CheckTool.exit(MyActivity.context, new ExitCallBack() {

					@Override
					public void exit() {
						// finish() closes the activity, then System.exit ends the whole process.
						// cancel() does nothing, so the game keeps running.
						MyActivity.context.finish();
						Log.v("游戏状态", "退出游戏!");
						System.exit(0);
					}

					@Override
					public void cancel() {

					}
				});
			}
		});
	}

	public static void loadImage(int[] img) {
		for (int i = 0; i < img.length; i++) {
			getImage(img[i]);
		}
	}

	public final static void set_state_game(int nextstate, boolean islevel) {
		// This only records the request and resets the loading counter. The switch happens later,
		// when nextState is called.
		isLoading = true;
		loadIndex = 0;
		_nextstate = nextstate;
		_islevel = islevel;
	}

	@Override
	public void draw() {
	}

	public static void drawLoading() {
		canvas.drawColor(Color.WHITE);
		drawImage(R.drawable.logo0, SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 3, 0);
	}

	@Override
	public boolean enter() {
		System.out.println("进入:" + this);
		// Marks the first frame of the new state as needing a draw.
		repaint();
		return true;
	}

	@Override
	public void leave() {
		System.out.println("退出:" + this);
	}

	@Override
	public void process() {		//	process 状态处理函数，一般做动画，物理更新，碰撞运算 
		// The base loop asks for a redraw on every tick, so a subclass that keeps this behaviour
		// redraws every frame.
		repaint();
	}

	@Override
	public void onTouch(int type, float x, float y, long downTime, long eventTime) {
		System.out.println("touchScreenX==="+x+"/touchScreenY==="+y);
	}

	public void onTouch(MotionEvent event) {
	}

	// 暂停
	@Override
	public void callPause() {
		// Pausing stops the music as well as setting the flag that drawPause and touchPause read.
		isPause = true;
		music_pause();
	}

	@Override
	public void callResume() {
		isPause = false;
		music_resume();
	}

	public final static int[] helpImg =

	new int[]

	{};
	static SlidingOperation soHelp = SlidingOperation.getSo();
	static {
		soHelp.setMoveDistance(SCREEN_WIDTH);
		soHelp.setMoveIndexLen(helpImg.length - 1);
	}

	////////////////////////////// public 属性//////////////////
	public static boolean isShowAbout;			//	显示关于
	public static boolean isShowHelp;			//	显示帮助
	/////////////////////////////////// 关于//////////////////////////////////////////

	public static void drawAbout() {
		// The about panel is drawn only while both flags are set: a translucent black box of
		// 450x300 at screen centre with lines stacked 20 px apart.
		if (isShowAbout&&isDemo) {
			fillRect(SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 450, 300, 0xff000000,150, 3);
			drawShadowString("关于", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 140, 0xffff0000,0xffffffff, 3, 30);
			drawShadowString("应用名称：屌丝忍者-逆袭", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 100, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("公司名称：示例游戏工作室", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 80,0xffff0000, 0xffffffff, 3, 20);
			drawShadowString("客服电话：000-0000-0000", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 60, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("客服邮箱：support@mail.example", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 40, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("免责声明:本游戏的版权归示例游戏", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 20, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("工作室所有，游戏中", SCREEN_WIDTH_H, SCREEN_HEIGHT_H, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("的文字、图片等内容均为游戏版权", SCREEN_WIDTH_H, SCREEN_HEIGHT_H + 20, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("所有者的个人态度和立场，中国电", SCREEN_WIDTH_H, SCREEN_HEIGHT_H - 2 + 40, 0xffff0000,0xffffffff, 3, 20);
			drawShadowString("信对此不承担任何法律责任。", SCREEN_WIDTH_H, SCREEN_HEIGHT_H + 60, 0xffff0000,0xffffffff, 3, 20);
		}
	}
	/////////////////////////////////// 帮助//////////////////////////////////////////

	public static void drawHelp() {
		if (isShowHelp) {
			drawImage(R.drawable.help, 0, 0, 20, 0);
		}
	}

	public static void touchHelp(int type, float x, float y) {
		// Any touch, whatever its type or position, closes the help image.
		isShowHelp=false;
	}

	public static void drawSoArrow(SlidingOperation so) {
	}

	static ImageButton soundButtonOpen = new ImageButton(new int[] {
			R.drawable.soundopen1,R.drawable.soundopen2 });
	static ImageButton soundButtonClose = new ImageButton(new int[] {
			R.drawable.soundclose1,R.drawable.soundclose2 });

	static ImageButton moreBtn = new ImageButton(new int[] {
			R.drawable.gdyx1, R.drawable.gdyx2 });
	
	public static void drawMore(float x, float y) {
		moreBtn.setButton(x, y);
		moreBtn.draw();
	}
	// status0 正常 1触发 2抬起
	public boolean touchMore(int type, float x, float y) {
		boolean ts = false;
		// The "more" action runs only on release (status 2). A press or no change falls through.
		switch (moreBtn.isFinish(type, x, y)) {
		case 2:
			St_Game.exitMore();
			break;
		}
		return ts;
	}
	
	public  static void drawSound(float x, float y) {
		// Both sound buttons share one position, and isSound decides which is drawn. touchSound
		// tests the same one, so the visible icon is always the one that reacts.
		soundButtonOpen.setButton(x, y);
		soundButtonClose.setButton(x, y);
		if (isSound) {
			soundButtonOpen.draw();
		} else {
			soundButtonClose.draw();
		}
	}

	// status0 不变 1触发 2抬起
	public boolean touchSound(int type, float x, float y) {
		boolean ts = false;
		// Returns true while the button is held down, so the caller can consume the touch. On
		// release the sound state flips and the method returns false.
		if (isSound) {
			switch (soundButtonOpen.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isSound = false;
				set_sound(isSound);
				break;
			}
		} else {
			switch (soundButtonClose.isFinish(type, x, y)) {
			case 1:
				return true;
			case 2:
				isSound = true;
				set_sound(isSound);
				break;
			}
		}

		return ts;
	}

	public static void set_sound(boolean _isSound) {
		isSound = _isSound;
		// One switch drives both sound effects and music.
		sound_open(isSound);
		music_open(isSound);
	}

	static ImageButton pauseButton1 = new ImageButton(new int[] {
			R.drawable.pause, R.drawable.pause });
	static ImageButton pauseButton2 = new ImageButton(new int[] {
			R.drawable.pause2, R.drawable.pause2 });
	static ImageButton helpButton = new ImageButton(new int[] {
			R.drawable.help1, R.drawable.help2  });
	static ImageButton backButton = new ImageButton(new int[] {
			R.drawable.back1, R.drawable.back2 });
	static ImageButton againButton = new ImageButton(new int[] {
			R.drawable.again, R.drawable.again });

	public static void drawPause(float x, float y) {
		pauseButton1.setButton(x, y);
		pauseButton2.setButton(x, y);
		
		if (isPause) {
			// The paused overlay darkens the whole screen with alpha 150. It then centres help,
			// with back 120 px to its left and again 120 px to its right.
			fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT, 0xff000000, 150, 20);
			pauseButton2.draw();
			helpButton.setButton(SCREEN_WIDTH_H, SCREEN_HEIGHT_H);
			helpButton.draw();
			backButton.setButton(SCREEN_WIDTH_H - 120, SCREEN_HEIGHT_H);
			backButton.draw();
			againButton.setButton(SCREEN_WIDTH_H + 120, SCREEN_HEIGHT_H);
			againButton.draw();
		} else {
			pauseButton1.draw();
		}
	}

	// status0 不变 1触发 2抬起
	public static boolean touchPause(int type, float x, float y) {
		// During a press the result is true. Otherwise it is the pause flag after any toggle, so
		// while paused every touch reports true and the screen below can ignore it.
		boolean ts = true;
		if (isPause) {
			switch (pauseButton2.isFinish(type, x, y)) {
			case 1:
				return ts;
			case 2:
				isPause = false;
				break;
			}
		} else {
			switch (pauseButton1.isFinish(type, x, y)) {
			case 1:
				return ts;
			case 2:
				isPause = true;
				break;
			}
		}
		ts = isPause;
		return ts;
	}

	static ImageButton pauseItem1 = new ImageButton(new int[] {
			R.drawable.fly1, R.drawable.fly2 });
	static ImageButton pauseItem2 = new ImageButton(new int[] {
			R.drawable.citie0, R.drawable.citie1 });
	
	static ImageButton shopexit = new ImageButton(new int[] {
		R.drawable.a_x, R.drawable.a_x_1 });
	static ImageButton shop_player = new ImageButton(new int[] {
		R.drawable.daoju_2, R.drawable.daoju_2 });
	static ImageButton shop_item = new ImageButton(new int[] {
		R.drawable.shop_2, R.drawable.shop_2 });
	
	public static boolean is_buy=false;
	
	static int buy_index=-1;

	static ImageButton buy_ok = new ImageButton(new int[] {
			R.drawable.yes, R.drawable.yes1 });
	static ImageButton buy_no = new ImageButton(new int[] {
			R.drawable.no, R.drawable.no1});
	
	public static void setGameSt(int stMenu) {
		// Sets the state index directly, without leave(), enter() or a change of render target,
		// unlike a switch made through nextState.
		gamestate = stMenu;
	}

}
