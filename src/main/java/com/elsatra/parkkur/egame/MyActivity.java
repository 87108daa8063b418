/*
 * Runs the game: onCreate scales the real display to a fixed 854x480 logical screen, reads the
 * display density, starts the payment SDK and builds a handler that maps message codes to exit or
 * to one of four purchases, then creates the game view and starts it on the render from
 * State.getST(5). Lifecycle, focus and back-key callbacks are forwarded to the view, its render
 * and State, and a screen wake lock is held only between resume and pause. Purchase results are
 * written directly into static flags and counters of St_Game. Static fields let other classes
 * reach the activity, handler, vibrator and scale factors.
 */
package com.elsatra.parkkur.egame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import st.St_Game;
import st.State;

import tools.Tools;

public class MyActivity extends Activity{
	
	/**
	 * Set in onCreate from the system vibrator service; null before that.
	 */
	public static Vibrator vibrator; // 震动设备
	/**
	 * Holds densityDpi read by reflection, or 160 when the SDK string is "3"; stays 0 if the
	 * reflective read throws.
	 */
	static public float dip; // 像素密度
	/**
	 * Physical width over logical width: a 1280-pixel-wide display over 854 gives about 1.499, and
	 * MyGameView divides touch x by it to get logical x.
	 */
	static public float scalex; // x轴上的缩放系数
	/**
	 * Same ratio for height: a 720-pixel-high display over 480 gives 1.5.
	 */
	static public float scaley; // y轴上的缩放系数
	static public final float ZOOM = 1f;  // 元素的整体缩放系数
    /**
     * The activity from the latest onCreate; readDataFromXml and the Pay methods use it instead of
     * this.
     */
    public static  MyActivity context;
    public static boolean isSound=true; //是否启用声音
    protected static String viewUri;

	/**
	 * Created in onCreate without a looper argument, so it binds to the thread running onCreate
	 * and runs the purchase flows there, whatever thread sends the message.
	 */
	public static   Handler handler;
    private MyGameView gameView;
    ImageView imageView;
	/**
	 * Non-null only between acquireWakeLock in onResume and the release in onPause.
	 */
	PowerManager.WakeLock wakeLock;
    @Override
     public void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels);

		/** 初始化手机相对于系统分辨率的数据 */
		Tools.setScreen(854, 480);
		System.out.println(Tools.SCREEN_WIDTH);
		System.out.println(Tools.SCREEN_HEIGHT);
		// Both factors depend on Tools.setScreen having set the logical size first.
		scalex = dm.widthPixels * 1.0f / Tools.SCREEN_WIDTH;
		scaley = dm.heightPixels * 1.0f / Tools.SCREEN_HEIGHT;
		// Build.VERSION.SDK is the API level as a string; DisplayMetrics.densityDpi does not exist
		// on level 3, so it is read by reflection elsewhere and 160 is assumed there.
		if (!Build.VERSION.SDK.equals("3")) {
			try {
				Field f = DisplayMetrics.class.getField("densityDpi");
				dip = ((Number) f.get(dm)).intValue();
				Log.i("手机DPI", "" + dip);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			dip = 160;
		}
        // Initialized before the handler exists, so no purchase message can reach a Pay method
        // first.
        EgamePay.init( this );
        context=this;
        vibrator=(Vibrator) getSystemService(VIBRATOR_SERVICE);
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
                // Code 9 exits through State.exit; the switch below then matches nothing for it.
                if(msg.what==9)
                {
                    State.exit();

                }
                // Codes 101 to 104 each pass a tool alias and description to their own Pay method,
                // whose success callback grants a different reward; other codes are ignored.
                switch (msg.what) {

                    case 101:
                        HashMap<String, String> payParams = new HashMap<String, String>();
                        payParams.put("toolsAlias", "TOOL1");
                        payParams.put("toolsDesc", "4元激活完整版游戏!");
                        Pay(payParams);
                        break;
                    case 102:
                        payParams = new HashMap<String, String>();
                        payParams.put("toolsAlias", "TOOL2");
                        payParams.put("toolsDesc", "原地复活，可继续游戏，花费4元！");
                        Pay1(payParams);
                        break;
                    case 103:
                        payParams = new HashMap<String, String>();
                        payParams.put("toolsAlias", "TOOL3");
                        payParams.put("toolsDesc", "使用飞行道具则屌丝忍者会在空中飞行5秒，4元/6次！");
                        Pay2(payParams);
                        break;
                    case 104:
                        payParams = new HashMap<String, String>();
                        payParams.put("toolsAlias", "TOOL4");
                        payParams.put("toolsDesc", "使用道具不用触碰金币也能自动获得金币和手里剑，4元/6次！");
                        Pay3(payParams);
                        break;
                    default:
                        break;


                }
			};
		};
		State.isLoading=true;
		// The context-only constructor also starts music and sound through Tools.
		gameView = new MyGameView(context);
		
		// enter() runs before SetRender hands the render to a new render thread.
		MyRender renderBase=State.getST(5);
		renderBase.enter();
		gameView.SetRender(renderBase);
		


	}
	
	/**
	 * Parses an asset XML whose root element carries a len attribute, allocates len rows, and for
	 * i from 1 to len prints the img, imgselect, x, y, w and h attributes of every element named
	 * things1 to thingsN. IO, SAX and parser-setup errors are printed and leave the result null; a
	 * missing or non-numeric len makes parseInt throw, which is not caught here.
	 */
	public String[][] readDataFromXml(String fileName) {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		InputStream inputStream = null;
		String[][] asStrings = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			inputStream = context.getResources().getAssets().open(fileName);
			Document document = builder.parse(inputStream);
			Element element = document.getDocumentElement();
			int len = Integer.parseInt(element.getAttribute("len"));
			asStrings = new String[len][];
			for (int i = 0; i < len; i++) {
				// getElementsByTagName searches all descendants, so a thingsK element nested at
				// any depth is found.
				NodeList nodeList = element.getElementsByTagName("things"
						+ (i + 1));
				for (int j = 0; j < nodeList.getLength(); j++) {
					Element thingselement = (Element) nodeList.item(j);
					System.out.println("getAttribute len=="
							+ thingselement.getAttributes().getLength());
					System.out.println("img ====" + thingselement.getAttribute("img"));
					System.out.println("imgselect ===="
							+ thingselement.getAttribute("imgselect"));
					System.out.println("x ====" + thingselement.getAttribute("x"));
					System.out.println("y ====" + thingselement.getAttribute("y"));
					System.out.println("w ====" + thingselement.getAttribute("w"));
					System.out.println("h ====" + thingselement.getAttribute("h"));
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return asStrings;
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig); // 这里不重绘场景

	}

	@Override
	protected void onPause() {
		// The render thread is paused and the render told before the system pause runs.
		gameView.GamePause();
		super.onPause();
        // Paired with EgameAgent.onResume in onResume.
        EgameAgent.onPause(this);
        if (wakeLock != null) {
            wakeLock.release();
            // Cleared so the next acquireWakeLock creates and acquires a fresh lock.
            wakeLock = null;
        }

    }

	@Override
	protected void onResume() {
		// MyGameView.render is static and was set by SetRender in onCreate, so it is non-null
		// here.
		MyGameView.render.repaint();
		// The same view is set as content on every resume.
		setContentView(gameView);
		gameView.GameResume();
        acquireWakeLock();
		super.onResume();
        EgameAgent.onResume(this);
	}
    private void acquireWakeLock() {
        // Acquired on each resume; onPause releases it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on while letting it dim; the class name serves
            // as the lock tag.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
            wakeLock.acquire();
        }
    }

	@Override
	protected void onDestroy() {
		// The render thread is told to exit before the activity is torn down.
		gameView.GameExit();
		super.onDestroy();
		// Killing the process means every static field here and in the game classes starts fresh
		// on the next launch.
		Process.killProcess(Process.myPid());
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Losing focus pauses the render through callPause and regaining it resumes it; a repaint
		// is requested either way.
		MyGameView.render.repaint();
		if (hasFocus) {
			gameView.callResume();
		} else {
			gameView.callPause();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back always goes to State.exit and reports the key handled, so the default back behavior
		// does not run.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			State.exit();

		}else{
			handled = super.onKeyDown(keyCode, event);
		
		}
		return handled;
	}
    /**
     * Code 101 with TOOL1: success clears is_buy, sets is_注册 and is_第一次玩, refreshes items with
     * set_道具, and also revives the player in place as Pay1 does; failure and cancel only clear
     * is_buy.
     */
    private void Pay(HashMap<String, String> payParams)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( "支付SDK测试" );
        // The SDK calls the listener back later; each of its three outcomes clears St_Game.is_buy,
        // so every finished attempt resets the flag.
        EgamePay.pay( context, payParams, new EgamePayListener() {
            public void paySuccess( Map<String, String> params )
            {
                St_Game.is_buy=false;
                St_Game.is_注册=true;
                St_Game.is_第一次玩=true;
                St_Game.set_道具();
                St_Game.is_复活=true;
                St_Game.is_run=true;
                // Both calls need St_Game.game and its player to exist when the payment succeeds.
                St_Game.game.player.to复活();
                St_Game.game.init_复活后填平坑();
            }


            public void payFailed( Map<String, String> params, int errorInt )
            {
                St_Game.is_buy=false;
            }



            public void payCancel( Map<String, String> params )
            {
                St_Game.is_buy=false;
            }
        } );
    }
    /**
     * Code 102 with TOOL2: success only revives the player and sets the revive and run flags.
     */
    private void Pay1(HashMap<String, String> payParams)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( "支付SDK测试" );
        EgamePay.pay( context, payParams, new EgamePayListener() {
            public void paySuccess( Map<String, String> params )
            {
                St_Game.is_buy=false;
                St_Game.is_复活=true;
                St_Game.is_run=true;
                St_Game.game.player.to复活();
                St_Game.game.init_复活后填平坑();
            }


            public void payFailed( Map<String, String> params, int errorInt )
            {
                St_Game.is_buy=false;
            }



            public void payCancel( Map<String, String> params )
            {
                St_Game.is_buy=false;
            }
        } );
    }
    /**
     * Code 103 with TOOL3: success adds 6 to item_飞行, for example 2 becomes 8, then set_道具
     * refreshes the items.
     */
    private void Pay2(HashMap<String, String> payParams)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( "支付SDK测试" );
        EgamePay.pay( context, payParams, new EgamePayListener() {
            public void paySuccess( Map<String, String> params )
            {
                St_Game.is_buy=false;

                St_Game.item_飞行=St_Game.item_飞行+6;
                St_Game.set_道具();
            }


            public void payFailed( Map<String, String> params, int errorInt )
            {
                St_Game.is_buy=false;
            }



            public void payCancel( Map<String, String> params )
            {
                St_Game.is_buy=false;
            }
        } );
    }
    /**
     * Code 104 with TOOL4: works like Pay2 but adds 6 to item_磁铁.
     */
    private void Pay3(HashMap<String, String> payParams)
    {
        final AlertDialog.Builder builder = new AlertDialog.Builder( context );
        builder.setTitle( "支付SDK测试" );
        EgamePay.pay( context, payParams, new EgamePayListener() {
            public void paySuccess( Map<String, String> params )
            {
                St_Game.is_buy=false;

                St_Game.item_磁铁=St_Game.item_磁铁+6;
                St_Game.set_道具();
            }


            public void payFailed( Map<String, String> params, int errorInt )
            {
                St_Game.is_buy=false;
            }



            public void payCancel( Map<String, String> params )
            {
                St_Game.is_buy=false;
            }
        } );
    }
}
