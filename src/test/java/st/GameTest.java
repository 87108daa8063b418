package st;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import com.elsatra.parkkur.egame.MusicPlayer;
import com.elsatra.parkkur.egame.MyActivity;
import com.elsatra.parkkur.egame.MyGameView;
import com.elsatra.parkkur.egame.ShitThread;

import tools.Tools;

/**
 * Plays the host's part for the game: the real MyActivity on a 1280x720 landscape display, with a
 * SurfaceView whose holder draws into a bitmap, created as a window would create it, and input as
 * MotionEvents and keys through the activity. The game counts on a fresh process per launch, so
 * each class launches once (surefire forks a JVM per class).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = GameTest.BitmapSurfaceViewShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
    public static final int WIDTH = 1280, HEIGHT = 720;

    @Implements(SurfaceView.class)
    public static class BitmapSurfaceViewShadow extends ShadowSurfaceView {
        public final Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
            @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
        };
        @Implementation @Override protected SurfaceHolder getHolder() { return holder; }
    }

    protected ActivityController<MyActivity> controller;
    protected MyActivity activity;
    protected SurfaceView view;

    /** Starts the activity and gives its view a surface. */
    protected void launch() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        controller = Robolectric.buildActivity(MyActivity.class).setup();
        activity = controller.get();
        view = (SurfaceView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        SurfaceHolder h = view.getHolder();
        for (SurfaceHolder.Callback cb : ((ShadowSurfaceView.FakeSurfaceHolder) h).getCallbacks()) {
            cb.surfaceCreated(h);
        }
    }

    /** Only creates the activity: its game thread waits for a surface that never comes. */
    protected void create() {
        controller = Robolectric.buildActivity(MyActivity.class).create();
        activity = controller.get();
    }

    /** Launches and waits for the title screen. */
    protected void launchToTitle() {
        launch();
        waitFor(() -> State.gamestate == State.ST_GAME && !State.isLoading && frames() > 14);
    }

    /** Opens the menu from the title screen and waits until its buttons have slid in. */
    protected void openMenu() {
        tap(427, 300);
        waitFor(() -> St_Game.game.menu1x >= 400);
    }

    /** Presses the open menu's Start button and waits until the new run has been laid out. */
    protected void pressStart() {
        tap(120, 150);
        waitFor(() -> !St_Game.isShowMenu);
        frames(2);
    }

    /** From launch to a run in progress, through the menu's Start button. */
    protected void startRun() {
        launchToTitle();
        openMenu();
        pressStart();
    }

    protected static Player player() {
        return St_Game.game.player;
    }

    /** Waits, for as long as a run takes, until the open prompt is the given one. */
    protected void waitForPrompt(int index) {
        waitFor(() -> State.is_buy && State.buy_index == index, 90000);
    }

    /** Queues r to run on the game thread after the touches queued before it. */
    protected void queue(Runnable r) {
        ((ShitThread) field(MyGameView.class, "thread")).AddRunable(r);
    }

    /** Runs r while the game thread can't take its queue, so that all it queues runs between the same two frames. */
    protected void together(Runnable r) {
        synchronized (field(MyGameView.class, "thread")) {
            r.run();
        }
        frames(2);
    }

    protected void onGameThread(Runnable r) {
        together(() -> queue(r));
    }

    /** Leaves the app as a phone does: the window loses the focus, then the activity pauses. */
    protected void leave() {
        controller.windowFocusChanged(false).pause();
    }

    /** Comes back as a phone does: the activity resumes, then its window gets the focus again. */
    protected void comeBack() {
        controller.resume().windowFocusChanged(true);
    }

    @After
    public void destroy() {
        if (view != null) {
            controller.pause().stop();
        }
        if (controller != null) {
            controller.destroy();
        }
    }

    /** Lets the game thread run, idling the main looper meanwhile. */
    protected void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void waitFor(BooleanSupplier condition) {
        waitFor(condition, 20000);
    }

    protected void waitFor(BooleanSupplier condition, long timeout) {
        long end = System.currentTimeMillis() + timeout;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle(10);
        }
    }

    protected static int frames() {
        return ShitThread.gameTime;
    }

    /** Waits until the game thread has drawn n more frames. */
    protected void frames(int n) {
        int target = frames() + n;
        waitFor(() -> frames() >= target);
    }

    /** A touch at game coordinates, dispatched in display pixels. */
    protected void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x * MyActivity.scalex, y * MyActivity.scaley, 0);
        activity.dispatchTouchEvent(e);
        e.recycle();
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(2);
    }

    protected void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(50);
    }

    /** The last frame posted to the surface. */
    protected Bitmap frame() {
        BitmapSurfaceViewShadow shadow = Shadow.extract(view);
        synchronized (view.getHolder()) {
            return shadow.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
    }

    /** The colour of the last frame at game coordinates. */
    protected int pixel(float x, float y) {
        return frame().getPixel((int) (x * MyActivity.scalex), (int) (y * MyActivity.scaley));
    }

    /** Whether the last frame has the colour anywhere in the given box of game coordinates. */
    protected boolean shows(int color, float x, float y, float w, float h) {
        Bitmap f = frame();
        for (int i = (int) (x * MyActivity.scalex); i < (x + w) * MyActivity.scalex; i++) {
            for (int j = (int) (y * MyActivity.scaley); j < (y + h) * MyActivity.scaley; j++) {
                if (f.getPixel(i, j) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Object field(Object owner, String name) {
        try {
            Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static ShadowSoundPool soundPool() {
        return shadowOf((SoundPool) field(field(Tools.class, "soundPlayer"), "pool"));
    }

    protected static MusicPlayer music() {
        return (MusicPlayer) field(Tools.class, "musicPlayer");
    }

    protected static ShadowMediaPlayer mediaPlayer() {
        return shadowOf((MediaPlayer) field(music(), "player"));
    }
}
