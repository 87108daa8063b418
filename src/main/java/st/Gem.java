/*
 * A collectible coin that scrolls left with the map and steps its animation frame each tick. type
 * selects a row of imgGem, so TYPE_1 has one still image and TYPE_2 has six frames, and it also
 * fixes the score at 5 or 20. isCanRemove plays a sound and returns true when isHitRect reports a
 * hit against the player's body box. The isCanRemove_move methods test a larger box around the
 * player and, on a hit, pull the coin part of the way toward the player.
 */
package st;

import android.graphics.Bitmap;

import com.elsatra.parkkur.egame.R;

import tools.Tools;

public class Gem extends Tools{
	public static final byte TYPE_1 = 0;
	public static final byte TYPE_2 = 1;
	float x, y, speed;
	int type;
	int score;//加多少分
	int w, h;
	int[][] imgGem = {{R.drawable.coin2},{R.drawable.coin1_0,R.drawable.coin1_1,R.drawable.coin1_2,R.drawable.coin1_3,R.drawable.coin1_4,R.drawable.coin1_5}};
	Bitmap[] bitmapGem;
	int frame;

	public Gem(float speed, int type) {
		super();
		this.speed = speed;
		this.type = type;
		init();
	}

	private void init() {
		// type must be 0 or 1, or imgGem[type] throws; w and h come from the first frame.
		bitmapGem = new Bitmap[imgGem[type].length];
 		for (int i = 0; i < bitmapGem.length; i++) {
			bitmapGem[i] = getImage(imgGem[type][i]);
		}
 		w = bitmapGem[0].getWidth();
 		h = bitmapGem[0].getHeight();
 		switch (type) {
		case TYPE_1:
			score = 5;
			break;
		case TYPE_2:
			score = 20;
			break;
		}
	}
	public void drawGem(){
		drawImage(bitmapGem[frame], x, y, 3, 0);
	}
	public void gemMove(){
		x -= St_Game.mapSpeed;
		frame++;
		// A one-frame coin always stays at frame 0, and a six-frame coin cycles through 0 to 5.
		frame %= bitmapGem.length;
	}
	public boolean isCanRemove(Player p){
		if(isHitRect(x,y,p.x-p.w/2.0f,p.y-p.h, p.w, p.h)){
			switch (type) {
			case TYPE_1:
				sound_play(R.raw.coin1);
				break;
			case TYPE_2:
				sound_play(R.raw.coin2, 0.2f);
				break;
			}
			return true;
		}
		return false;
	}
	public boolean isCanRemove_move200(Player p){
		// The box widens the player box by 200 on each side; on a hit the coin moves a quarter of
		// its distance, so a coin 100 units right of p.x ends 75 units right of it.
		if(isHitRect(x,y,p.x-p.w/2.0f - 200,p.y-p.h-200, p.w + 400, p.h + 400)){
			float fx = (x - p.x) / 4;
			float fy = (y - p.y) / 4;
			x -= fx;
			y -= fy;
			return true;
		}
		return false;
	}
	public boolean isCanRemove_move150(Player p){
		if(isHitRect(x,y,p.x-p.w/2.0f - 150,p.y-p.h-150, p.w + 300, p.h + 300)){
			float fx = (x - p.x) / 3;
			float fy = (y - p.y) / 3;
			x -= fx;
			y -= fy;
			return true;
		}
		return false;
	}
	public boolean isCanRemove_move100(Player p){
		if(isHitRect(x,y,p.x-p.w/2.0f - 100,p.y-p.h-100, p.w + 200, p.h + 200)){
			float fx = (x - p.x) / 2;
			float fy = (y - p.y) / 2;
			x -= fx;
			y -= fy;
			return true;
		}
		return false;
	}
	public boolean isCanRemove_move50(Player p){
		if(isHitRect(x,y,p.x-p.w/2.0f - 50,p.y-p.h-50, p.w + 100, p.h + 100)){
			float fx = (x - p.x) / 2;
			float fy = (y - p.y) / 2;
			x -= fx;
			y -= fy;
			return true;
		}
		return false;
	}
	
}
