/*
 * Loads a binary animation description from an asset and plays it frame by frame over one bitmap.
 * The constructor reads, in order, a with-image flag, a module table of source rectangles, frames
 * built from placed modules with one collision box and one attack box each, and actions made of
 * frame ID and delay pairs. setActionID picks an action, runAnimation advances a counter on every
 * fifth tick of getLaterFrame, and drawAction draws the current frame plus outlines of its boxes.
 * The flip flags mirror both the sprites and the boxes.
 */
package tools;

import android.graphics.Bitmap;

import com.elsatra.parkkur.egame.MyActivity;

import java.io.DataInputStream;
import java.io.InputStream;

public class Animation {

    /**
     * Offsets of left, top, right and bottom inside each four-byte box record; the box code below
     * indexes with the literals 0 to 3 in this same layout.
     */
    static final byte BOX_R = 2;
    static final byte BOX_B = 3;
    static final byte BOX_L = 0;
    static final byte BOX_T = 1;
    private static final int EXTEND_PER_MECHMODULE = 4;
    private static final int EXTEND_PER_MODULE = 4;
    private static final int EXTEND_PER_SPRITE = 4;
    private static final int EXTEND_PER_COLBOX = 4;
    private static final int EXTEND_PER_ATTBOX = 4;
    private static final int EXTEND_PER_ACTION = 2;
    private static final int PER_COLBOX_SIZE = 4;
    private static final int PER_ATTBOX_SIZE = 4;
    private static final int PER_MODULE_SIZE = 4;
    private static final int PER_SPRITE_SIZE = 4;
    /**
     * Frame count per action, indexed by action ID; its length is the number of actions and bounds
     * the checks in getFrameID and getDelay.
     */
    private short[] m_FrameCountInAction;
    /**
     * Per action, pairs of frame ID then delay, so entry 2k is the k-th page's frame ID and entry
     * 2k+1 its delay.
     */
    private short[][] m_actionsData;
    /**
     * Per frame, four shorts per sprite: module ID, flag, x offset and y offset, as draw reads
     * them.
     */
    private short[][] m_framesData;
    /**
     * Flat module table, four shorts per module: source x, y, width and height in the bitmap.
     */
    private short[] m_modulesData;
    /**
     * Four signed bytes per frame for left, top, right and bottom relative to the anchor; frame i
     * starts at byte i*4.
     */
    private byte[] m_colBox;
    private byte[] m_atkBox;
    private byte[] m_nFrames;
    /**
     * 动作序列
     */
    private byte[][] m_actions;
    private byte[][] m_frames;
    private short[] m_modules;
    private short[] m_mechModels;
    private byte[] m_mechModelFlag;
    private int m_imageID;
    /**
     * Page within the current action, taken from LoopCounter modulo the frame count in
     * runAnimation.
     */
    private int frameIndex;
    private boolean isFlipX;
    private boolean isFlipY;
    private boolean isLoop;
    private byte actionId;
    private boolean isWithImage;
    private int[] colBox = new int[4];
    private int[] attBox = new int[4];
    /**
     * Counts pages advanced in the current action; setActionID and SetFrameStart reset it.
     */
    private int LoopCounter;
    /**
     * Tick counter for getLaterFrame; setActionID does not reset it, so the first step after a
     * switch can come sooner than five ticks.
     */
    int frameCount;
    /**
     * Holds one bitmap, and every module is cut from imageIndex[0].
     */
    private Bitmap[] imageIndex;

    /**
     * If the asset cannot be opened or ends early, the exception is printed and the arrays not yet
     * reached stay null; the bitmap is loaded either way.
     */
    public Animation(String filePath, int imgIndex) {
        try (InputStream in = MyActivity.context.getResources().getAssets().open(filePath)) {
            DataInputStream din = new DataInputStream(in);
            loadAnimation(din);
            LoopCounter = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageIndex = new Bitmap[1];
        imageIndex[0] = Tools.getImage(imgIndex);

    }

    /**
     * 加载动画函数
     */
    private void loadAnimation(DataInputStream input) throws Exception {

        // All counts are big-endian unsigned shorts, as DataInputStream reads them.
        isWithImage = (input.readByte() != 0);
        int count = input.readUnsignedShort();
        m_modulesData = new short[count * 4];
        for (int i = 0; i < count; i++)
            for (int j = 0; j < 4; j++) {
                m_modulesData[i * 4 + j] = input.readShort();
            }

        // 帧数据
        count = input.readUnsignedShort();
        m_framesData = new short[count][];
        m_colBox = new byte[count * 4];
        m_atkBox = new byte[count * 4];
        for (int i = 0; i < count; i++) {
            // One unsigned byte, so a frame holds at most 255 sprites.
            int sprite_count = input.readUnsignedByte();
            int data_size = sprite_count * 4;
            m_framesData[i] = new short[data_size];
            for (int j = 0; j < data_size; j++) {
                m_framesData[i][j] = input.readShort();
            }

            // i << 2 is i*4: frame 3's boxes land at bytes 12 to 15 of each array.
            input.readFully(m_colBox, i << 2, 4);
            input.readFully(m_atkBox, i << 2, 4);
        }

        // 动作数据
        count = input.readUnsignedShort();
        m_FrameCountInAction = new short[count];
        m_actionsData = new short[count][];
        for (int i = 0; i < count; i++) {
            // Also one unsigned byte, so an action has at most 255 pages.
            int frame_count = input.readUnsignedByte();
            m_FrameCountInAction[i] = (short) frame_count;
            m_actionsData[i] = new short[frame_count * 2];
            for (int j = 0; j < frame_count * 2; j++) {
                m_actionsData[i][j] = input.readShort();
            }
        }

        // 图片数据（读取后丢弃）
        if (isWithImage == true) {
            // The embedded image block is skipped; its length prefix still has to be read.
            byte[] data = new byte[input.readUnsignedShort()];
            input.readFully(data);
        }
    }

    /**
     * 根据动画ID、动画的序列（一个动作有多个帧拼成）ID获取帧ID
     */
    public int getFrameID(int actionID, int pageID) {
        // Returns -1 for an action or page out of range instead of throwing; getAttBox uses this
        // to return null.
        if (actionID < 0 || actionID >= m_FrameCountInAction.length) {
            return -1;
        }

        if (pageID < 0 || pageID >= m_FrameCountInAction[actionID]) {
            return -1;
        }

        // Example: pageID 2 reads entry 4, the frame ID of the third pair.
        return m_actionsData[actionID][pageID << 1];
    }

    /**
     * 根据动画ID、动画的帧数据ID来获取延迟执行时间
     */
    public int getDelay(int actionID, int pageID) {
        if (actionID < 0 || actionID >= m_FrameCountInAction.length) {
            return -1;
        }

        if (pageID < 0 || pageID >= m_FrameCountInAction[actionID]) {
            return -1;
        }

        // Example: pageID 2 reads entry 5, the delay of the third pair.
        return m_actionsData[actionID][(pageID << 1) + 1];
    }

    /**
     * 获取动画帧的总数
     */
    public final int getFramesInAction(int actionID) {
        // Unlike getFrameID, an actionID out of range throws ArrayIndexOutOfBoundsException here.
        return m_FrameCountInAction[actionID];
    }

    /**
     * 看动画播放完毕
     */
    public final boolean isActionFinish(int actionID, int pageID) {
        // True once pageID reaches the frame count, one past the last page.
        return pageID >= m_FrameCountInAction[actionID];
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public boolean isActionFinish() {
        // With 4 pages this is true at counter 3, where a non-looping action stops advancing; a
        // looping counter keeps growing and stays past it.
        return LoopCounter >= m_FrameCountInAction[actionId] - 1;
    }

    public byte getActionLen() {
        // Cast to byte, so more than 127 actions read back negative.
        return (byte) m_FrameCountInAction.length;
    }

    /**
     * 获得本张图的碰撞盒子
     */
    public int[] getColBox() {
        // Reads the current frame's box, mirrored like getAttBox's when flipped. It returns width
        // and height, not right and bottom, in a shared array that the next call overwrites.
        int box = getFrameID(actionId, frameIndex) * 4;
        // Flipped, x is the negated right edge: a box from -10 to 6 starts at -6 and keeps width
        // 16.
        colBox[0] = isFlipX ? -m_colBox[box + 2] : m_colBox[box];
        colBox[1] = m_colBox[box + 1];
        colBox[2] = Math.abs(m_colBox[box] - m_colBox[box + 2]);
        colBox[3] = Math.abs(m_colBox[box + 1] - m_colBox[box + 3]);
        return colBox;
    }

    /**
     * When flipped horizontally, the negated right edge becomes the left edge. Returns null for an
     * out-of-range frame, or for a box of zero width such as an all-zero one.
     */
    public int[] getAttBox() {
        int[] result = null;
        if (getFrameID(actionId, frameIndex) >= 0) {
            if (isFlipX == false) {
                attBox[0] = m_atkBox[getFrameID(actionId, frameIndex) * 4 + 0];
            } else {
                attBox[0] = -m_atkBox[getFrameID(actionId, frameIndex) * 4 + 2];
            }
            attBox[1] = m_atkBox[getFrameID(actionId, frameIndex) * 4 + 1];
            // Width is right minus left without abs, so a box stored right-to-left gives a
            // negative width.
            attBox[2] = m_atkBox[getFrameID(actionId, frameIndex) * 4 + 2]
                    - m_atkBox[getFrameID(actionId, frameIndex) * 4 + 0];
            attBox[3] = m_atkBox[getFrameID(actionId, frameIndex) * 4 + 3]
                    - m_atkBox[getFrameID(actionId, frameIndex) * 4 + 1];

            if (attBox[2] != 0) {
                result = attBox;
            }
        }
        return result;
    }

    public void SetFrameStart() {
        LoopCounter = 0;
    }

    public void drawAction(float x, float y, int i) {
        // Reads the frame ID straight from the pair at frameIndex*2, without getFrameID's range
        // checks; the layer i goes to draw.
        draw(x, y, isFlipX, isFlipY, m_actionsData[actionId][frameIndex * 2], i);
        drawActionBox(x, y);
    }

    public void runAnimation() {
        // An action with zero pages throws ArithmeticException at the modulo below.
        int all_pic = m_FrameCountInAction[actionId];

        // Modulo wraps a looping counter: with 4 pages, counter 5 shows page 1.
        frameIndex = LoopCounter % all_pic;

        if (isLoop) {
            // getLaterFrame(4) is true on one call in five, and frameIndex was taken before the
            // increment, so the new page shows on the next call.
            if (getLaterFrame(4)) {
                LoopCounter++;
            }
        } else if (getLaterFrame(4)) {
            // Non-looping, the counter stops at the last page and that page stays on screen.
            if (frameIndex < all_pic - 1) {
                LoopCounter++;
            }
        }
    }

    private void drawActionBox(float x, float y) {
        if (getAttBox() != null) {
            // Attack box in red, collision box in yellow; each getAttBox or getColBox call
            // recomputes the shared array before it is read.
            Tools.drawRect(x + getAttBox()[0], y + getAttBox()[1],
                    getAttBox()[2],
                    getAttBox()[3],
                    0xFFFF0000, 20);
        }

        Tools.drawRect(x + getColBox()[0], y + getColBox()[1],
                getColBox()[2],
                getColBox()[3],
                0xFFFFFF00, 20);
    }

    public void setActionID(byte id) {
        // Resetting only on a change lets callers set the same action every tick without
        // restarting it.
        if (actionId != id) {
            LoopCounter = 0;
            actionId = id;
            frameIndex = 0;
        }

    }

    public byte getActionID() {
        return actionId;
    }

    /**
     * Returns true once every n+1 calls: with n 4, on calls 5, 10 and 15.
     */
    public boolean getLaterFrame(int n) {
        boolean result = false;
        frameCount++;
        if (frameCount > n) {
            frameCount = 0;
            result = true;
        }
        return result;
    }

    private void draw(float x, float y, boolean flipX, boolean flipY, int actionFrame, int layer) {
        short[] sprites = m_framesData[actionFrame];
        for (int i = 0; i < sprites.length; i += 4) {
            // Module ID times four indexes the flat module table.
            int modID = sprites[i] << 2;

            // Flag value 2 mirrors the sprite horizontally and 1 vertically; XOR with the
            // animation flip means a sprite flipped both in data and by the animation is drawn
            // unflipped.
            int flag = sprites[i + 1] & 0xFF;

            float modX = m_modulesData[modID + 0];
            float modY = m_modulesData[modID + 1];
            float modW = m_modulesData[modID + 2];
            float modH = m_modulesData[modID + 3];

            boolean flipXs = flipX ^ ((flag & 2) != 0);
            boolean flipYs = flipY ^ ((flag & 1) != 0);

            float posX = x;
            float posY = y;

            // Offsets mirror around the anchor: offset 10 lands at x+10, or at x-10 when flipped.
            if (flipX) {
                posX -= sprites[i + 2];
            } else {
                posX += sprites[i + 2];
            }

            if (flipY) {
                posY -= sprites[i + 3];
            } else {
                posY += sprites[i + 3];
            }

            // In a flipped animation a sprite is shifted back by its size, so the mirrored image
            // covers the mirrored area around the anchor.
            posX -= (flipX) ? modW : 0;
            posY -= (flipY) ? modH : 0;

            byte dgflag = getTrans(flipXs, flipYs);
            // Sprites are drawn only for a negative layer; any other value draws nothing.
            if (layer < 0) {
                Tools.drawImage(imageIndex[0], modX, modY, modW, modH,
                        posX, posY, 20, dgflag);
            }
        }

    }

    /**
     * Builds the same layout as the sprite flag: 2 for horizontal plus 1 for vertical.
     */
    private byte getTrans(boolean flipX, boolean flipY) {
        byte i = 0;
        if (flipX || flipY) {
            if (flipX && !flipY) {
                i = 2;// 水平翻转
            } else if (!flipX && flipY) {
                i = 1;// 垂直翻转
            } else if (flipX && flipY) {
                i = 3;
            }//垂直水平翻转
        }
        return i;
    }

    public void setLoop(boolean b) {
        isLoop = b;
    }

    public void setFlipX(boolean b) {
        isFlipX = b;
    }

    public boolean getFlipX() {
        return isFlipX;
    }

    public void setFlipY(boolean b) {
        isFlipY = b;
    }


}
