/*
 * Holds one animated effect: its kind in aniType, its position and its frame counter. Each
 * constructor stores its arguments and calls init, which picks image ids and a frame table for the
 * kind and preloads every image through getImage. Each tick, run advances the frame and moves the
 * effect, paint draws the current image, and isCanRemove tells the owning list when the animation
 * is over. Only EFFECT_LIGHT and EFFECT_LEVELUP have behaviour; any other kind draws nothing and
 * is never removable.
 */
package effect;

import android.graphics.Bitmap;

import com.elsatra.parkkur.egame.R;

import st.St_Game;

import tools.Tools;

public class EffectAll extends Tools{
	float x, y,posx, posy, speed;//坐标和速度
	byte aniType;//动画参数
	
	public boolean isSpecialAdd;//是否插队
	
	int[] frame;//参数动画
	Bitmap[][] bitmaps;//图片资源
	int frameIndex,frameIndex2;//参数动画
	
	int [] imageType,imageType2;//图片数组，用于切换图片
	
	int faceto,attackPower,crit;
	boolean isTurn,isHit;

	byte type;
	int effectTime;
	int drawlevel;
	int[] frame2;
	
	int num;//单个特效需要的数据

	public EffectAll(byte aniType, float x, float y,int drawlevel) {
		super();
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.drawlevel = drawlevel;
		init();
	}
	
	public EffectAll(byte aniType, float x, float y,boolean isSpecialAdd) {
		super();
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.isSpecialAdd = isSpecialAdd;
		init();
	}
	
	public EffectAll(byte aniType, float x, float y,int num,boolean isSpecialAdd) {
		super();
		this.aniType = aniType;
		this.x = x;
		this.y = y;
		this.num = num;
		this.isSpecialAdd = isSpecialAdd;
		init();
	}
	
	public void init() {
		switch (aniType) {
		case EffectType.EFFECT_LIGHT:
			imageType = new int[]{R.drawable.light1,R.drawable.light2,R.drawable.light3,R.drawable.light4,R.drawable.light5};
			// Each of the five images is held for three ticks, so the light lasts 15 ticks:
			// frameIndex 0 to 14 maps to images 0 to 4.
			frame = new int[]{0,0,0,1,1,1,2,2,2,3,3,3,4,4,4};
			break;
		case EffectType.EFFECT_LEVELUP:
			break;
		}
		
		
		//加载图片资源
		if (imageType != null) {
			for (int i = 0; i < imageType.length; i++) {
				getImage(imageType[i]);
			}
		}
		if (imageType2 != null) {
			for (int i = 0; i < imageType2.length; i++) {
				getImage(imageType2[i]);
			}
		}
	}
	public void run() {
		switch (aniType) {
		case EffectType.EFFECT_LIGHT:
			frameIndex++;
			x -= St_Game.mapSpeed;
			break;
		case EffectType.EFFECT_LEVELUP:
			frameIndex ++;
			// After 15 ticks in place the icon rises 50 units per tick; starting from y = 300 it
			// passes -80 after eight more ticks (300 - 400 = -100).
			if (frameIndex > 15) {
				y -= 50;
			}
			break;
		}
	}

	public void paint() {
		switch (aniType) {
			case EffectType.EFFECT_LIGHT:
				drawImage(imageType[frame[frameIndex]], x, y, 3, 0);
				break;
			case EffectType.EFFECT_LEVELUP:
				drawImage(R.drawable.speedup, x, y, 3, 0);
				break;
		}
	
	}

	//可以移除了吗
	public boolean isCanRemove(){
		switch (aniType) {
		case EffectType.EFFECT_LIGHT:
			// Once frameIndex reaches 15 it is past the table; paintEffect removes the effect
			// before painting, so frame[15] is not read there.
			if(frameIndex > frame.length - 1) return true;
			break;
		case EffectType.EFFECT_LEVELUP:
			if(y < -80) return true;
			break;
		default:
			break;
		}
	
		return false;
	}

}
