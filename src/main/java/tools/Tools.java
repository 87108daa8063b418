/*
 * Gives the game a fixed logical screen size, caches decoded images by resource id, and draws into
 * the shared static canvas. Images, digit strips, shapes and text are placed by J2ME-style anchor
 * bits. Sound effects and music go through a SoundPlayer and a MusicPlayer, each gated by its own
 * on/off flag. canvas must point at a target before any draw call. sound_init and music_init must
 * run before their matching load, play, pause or resume calls, or those calls hit a null player.
 */
package tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elsatra.parkkur.egame.MusicPlayer;
import com.elsatra.parkkur.egame.MyActivity;
import com.elsatra.parkkur.egame.SoundPlayer;

import java.util.HashMap;
import java.util.Random;

import st.State;

/**
 * The game's toolkit: a fixed game screen, J2ME-style drawing into canvas, hit tests, random
 * numbers and sound. Anchors are the J2ME Graphics bits HCENTER 1, VCENTER 2, LEFT 4, RIGHT 8,
 * TOP 16, BOTTOM 32; trans 1 mirrors top to bottom, 2 left to right, 3 both.
 */
public class Tools {
    /**
     * The half sizes use integer division, so an odd width rounds down: a width of 855 gives
     * SCREEN_WIDTH_H 427.
     */
    public static int SCREEN_WIDTH, SCREEN_HEIGHT, SCREEN_WIDTH_H, SCREEN_HEIGHT_H;
    /**
     * Every draw method below draws into this one canvas, so it decides where a frame ends up.
     */
    public static Canvas canvas;
    public static Paint p = new Paint();
    /**
     * This Paint is shared by all shape and text calls and is reset on each use. A Paint returned
     * by shape() is only good until the next shape() call.
     */
    private static final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds each decoded bitmap until cleanImageAll empties it; after that, images are decoded
     * again on first use.
     */
    private static final HashMap<Integer, Bitmap> images = new HashMap<>();
    private static final Random random = new Random();
    private static SoundPlayer soundPlayer;
    private static MusicPlayer musicPlayer;
    private static boolean isSoundOpen = true;
    private static boolean isMusicOpen = true;

    public static void setScreen(int w, int h) {
        SCREEN_WIDTH = w;
        SCREEN_HEIGHT = h;
        SCREEN_WIDTH_H = w / 2;
        SCREEN_HEIGHT_H = h / 2;
    }

    /**
     * Draws the game buffer onto the surface, scaled from the game screen to the display.
     */
    public static void drawAllBufferImg(Canvas c) {
        // Saving and restoring keeps the scale from piling up on the surface canvas from one frame
        // to the next.
        c.save();
        c.scale(MyActivity.scalex, MyActivity.scaley);
        c.drawBitmap(State.bufferMap, 0, 0, null);
        c.restore();
    }

    public static void cleanDraw() {
        // Colour 0 is fully transparent, so every buffer pixel is cleared, not painted black.
        State.bufferMap.eraseColor(0);
    }

    /**
     * Decoded once at the image's own pixel size, then taken from the cache.
     */
    public static synchronized Bitmap getImage(int resId) {
        Bitmap b = images.get(resId);
        if (b == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            b = BitmapFactory.decodeResource(MyActivity.context.getResources(), resId, options);
            images.put(resId, b);
        }
        return b;
    }

    public static synchronized void cleanImageAll() {
        images.clear();
    }

    /**
     * HCENTER is checked first, so it wins if RIGHT is also set; LEFT or no horizontal bit keeps
     * x. For x 100 and w 40, anchor 1 gives 80 and anchor 8 gives 60.
     */
    private static float anchorX(float x, float w, int anchor) {
        if ((anchor & 1) != 0) {
            return x - w / 2;
        }
        return (anchor & 8) != 0 ? x - w : x;
    }

    /**
     * VCENTER is checked first, so it wins over BOTTOM; TOP or no vertical bit keeps y, and other
     * bits are ignored.
     */
    private static float anchorY(float y, float h, int anchor) {
        if ((anchor & 2) != 0) {
            return y - h / 2;
        }
        return (anchor & 32) != 0 ? y - h : y;
    }

    public static void drawImage(int resId, float x, float y, int anchor, int trans) {
        drawImage(getImage(resId), x, y, anchor, trans);
    }

    public static void drawImage(Bitmap b, float x, float y, int anchor, int trans) {
        drawImage(b, 0, 0, b.getWidth(), b.getHeight(), x, y, anchor, trans);
    }

    /**
     * Draws the region (sx, sy, sw, sh) of b with (x, y) as its anchor point.
     */
    public static void drawImage(Bitmap b, float sx, float sy, float sw, float sh, float x, float y, int anchor, int trans) {
        float left = anchorX(x, sw, anchor);
        float top = anchorY(y, sh, anchor);
        canvas.save();
        // Mirroring about the centre of the destination box keeps the flipped image in the same
        // place. With trans 2 the x scale is -1 about left + sw/2, so only the content turns
        // around.
        canvas.scale((trans & 2) != 0 ? -1 : 1, (trans & 1) != 0 ? -1 : 1, left + sw / 2, top + sh / 2);
        // The source region is cut to whole pixels by the int casts, while the destination keeps
        // float coordinates.
        canvas.drawBitmap(b, new Rect((int) sx, (int) sy, (int) (sx + sw), (int) (sy + sh)),
                new RectF(left, top, left + sw, top + sh), p);
        canvas.restore();
    }

    /**
     * Top-left corner at (x, y), turned by degrees about (x + px, y + py).
     */
    public static void drawRotationBitmap(int resId, float x, float y, float px, float py, int degrees) {
        canvas.save();
        // Android rotates clockwise for positive degrees, about the pivot given here, not about
        // the bitmap's own centre.
        canvas.rotate(degrees, x + px, y + py);
        canvas.drawBitmap(getImage(resId), x, y, p);
        canvas.restore();
    }

    public static void drawRotationBitmapCenter(int resId, float x, float y, int degrees) {
        Bitmap b = getImage(resId);
        // Moving the corner back by half the size and putting the pivot half the size in lands
        // both on (x, y). The image is then centred on that point and spins in place.
        drawRotationBitmap(resId, x - b.getWidth() / 2f, y - b.getHeight() / 2f, b.getWidth() / 2f, b.getHeight() / 2f, degrees);
    }

    /**
     * The image is a strip of ten equal cells holding the digits 0 to 9.
     */
    public static void drawImgNum(int resId, int num, float x, float y, byte anchor) {
        Bitmap b = getImage(resId);
        String digits = String.valueOf(num);
        // Integer division: any pixels left over past ten equal cells are never drawn.
        int cw = b.getWidth() / 10;
        // The anchor applies to the whole number, not to each digit. With num 305 and a cell width
        // of 20, the width is 60, so HCENTER at x 100 starts the first digit at 70.
        float left = anchorX(x, cw * digits.length(), anchor);
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(i) - '0';
            // The horizontal bits are cleared and LEFT is set, because each cell already has its
            // own left edge. The caller's vertical bits still place every digit on y.
            drawImage(b, d * cw, 0, cw, b.getHeight(), left + i * cw, y, anchor & ~(1 | 8) | 4, 0);
        }
    }

    private static Paint shape(int color, Paint.Style style) {
        // Reset drops the stroke width, alpha or text size set by an earlier caller, so each shape
        // starts from defaults.
        shapePaint.reset();
        shapePaint.setAntiAlias(true);
        shapePaint.setColor(color);
        shapePaint.setStyle(style);
        return shapePaint;
    }

    public static void drawLine(float x1, float y1, float x2, float y2, int color, float width) {
        Paint paint = shape(color, Paint.Style.STROKE);
        paint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public static void drawRect(float x, float y, float w, float h, int color, int anchor) {
        float left = anchorX(x, w, anchor);
        float top = anchorY(y, h, anchor);
        // The reset paint keeps stroke width 0, which Android draws as a one-pixel hairline.
        canvas.drawRect(left, top, left + w, top + h, shape(color, Paint.Style.STROKE));
    }

    /**
     * alpha (0 to 255) takes the place of the colour's own.
     */
    public static void fillRect(float x, float y, float w, float h, int color, int alpha, int anchor) {
        float left = anchorX(x, w, anchor);
        float top = anchorY(y, h, anchor);
        Paint paint = shape(color, Paint.Style.FILL);
        // Set after the colour, because setColor would otherwise bring back the colour's own
        // alpha.
        paint.setAlpha(alpha);
        canvas.drawRect(left, top, left + w, top + h, paint);
    }

    /**
     * An oval of w by h centred on (x, y).
     */
    public static void drawArc(float x, float y, float w, float h, int startAngle, int arcAngle, int color) {
        // useCenter false draws only the curve. Angles are in degrees, starting at three o'clock
        // and running clockwise.
        canvas.drawArc(new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2), startAngle, arcAngle, false,
                shape(color, Paint.Style.STROKE));
    }

    public static void fillArc(float x, float y, float w, float h, int startAngle, int arcAngle, int color) {
        // useCenter true closes the arc through the centre into a filled wedge.
        canvas.drawArc(new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2), startAngle, arcAngle, true,
                shape(color, Paint.Style.FILL));
    }

    /**
     * Text of size pixels in color over a one-pixel shadow in shadowColor, anchored like images.
     */
    public static void drawShadowString(String s, float x, float y, int color, int shadowColor, int anchor, int size) {
        Paint paint = shape(shadowColor, Paint.Style.FILL);
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float left = anchorX(x, paint.measureText(s), anchor);
        // The box height is descent minus ascent, and ascent is negative, so the baseline is the
        // box top minus ascent. If ascent were -18 and descent 5 with TOP at y 10, the baseline
        // would be 28.
        float baseline = anchorY(y, fm.descent - fm.ascent, anchor) - fm.ascent;
        // The shadow goes down first, one pixel right and down, so the main text is drawn over it.
        canvas.drawText(s, left + 1, baseline + 1, paint);
        paint.setColor(color);
        canvas.drawText(s, left, baseline, paint);
    }

    /**
     * Edges count as inside.
     */
    public static boolean isHitRect(float px, float py, float rx, float ry, float rw, float rh) {
        // The rectangle is given by top-left corner and size, so a zero-width box still hits along
        // its line.
        return px >= rx && px <= rx + rw && py >= ry && py <= ry + rh;
    }

    /**
     * From 0 to n-1.
     */
    public static int nextInt(int n) {
        // n must be positive, or Random throws IllegalArgumentException.
        return random.nextInt(n);
    }

    public static void sound_init(Context context) {
        // Must run before sound_load or sound_play, because those use soundPlayer with no null
        // check.
        soundPlayer = new SoundPlayer(context);
    }

    public static void music_init(Context context) {
        musicPlayer = new MusicPlayer(context);
    }

    public static void sound_load(int resId) {
        soundPlayer.LoadRes(resId);
    }

    public static void sound_play(int resId) {
        // While sound is off, plays are skipped without error, but loading still goes ahead.
        if (isSoundOpen) {
            soundPlayer.Play(resId);
        }
    }

    public static void sound_play(int resId, float rate) {
        if (isSoundOpen) {
            soundPlayer.Play(resId, rate);
        }
    }

    public static void sound_open(boolean open) {
        isSoundOpen = open;
    }

    public static void music_play(int resId, boolean loop) {
        if (isMusicOpen) {
            // A track asked for while music is off is not kept here, so turning music on later
            // only resumes what the player already holds.
            musicPlayer.Play(resId, loop);
        }
    }

    public static void music_pause() {
        // Not gated by the flag, so pausing always reaches the player, for example when the app
        // leaves the screen.
        musicPlayer.Pause();
    }

    public static void music_resume() {
        // Gated so that coming back to the app does not restart music the user has turned off.
        if (isMusicOpen) {
            musicPlayer.Resume();
        }
    }

    /**
     * Off pauses the music, on resumes it.
     */
    public static void music_open(boolean open) {
        isMusicOpen = open;
        if (open) {
            music_resume();
        } else {
            music_pause();
        }
    }
}
