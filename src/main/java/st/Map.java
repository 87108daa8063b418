/*
 * One map tile image with a position, scrolled left by St_Game.mapSpeed or moved by an explicit
 * amount. Its collision helpers build boxes from the tile's position and size; for example, the
 * landing strip is the 100 units above y across the tile width.
 */
package st;

import android.graphics.Bitmap;

import tools.Tools;

public class Map extends Tools {
	float x, y, speed;
	boolean is_复活用陆地 = false;
	Bitmap mapImg;
	float initialx,initialy;
	boolean isLand;
	int w, h;

	public Map(float x, float y, float speed, int mapImg) {
		super();
		this.x = x;
		this.initialx = x;
		this.y = y;
		this.initialy = y;
		this.speed = speed;
		this.mapImg = getImage(mapImg);
		init();
	}

	private void init() {
		w = mapImg.getWidth();
		h = mapImg.getHeight();
	}

	public void drawMap(byte anchorType) {
		drawImage(mapImg, x, y, anchorType, 0);
	}

	public void moveMapSpeed() {
		x -= St_Game.mapSpeed;
	}

	public void move(float speed) {
		x += speed;
	}

	public boolean isTouchLand(Player p) {// 人和地板碰撞
		return isHitRect(p.x, p.y, x, y-100, w, 100);
	}
	public boolean isCatchTower(Player p){
		// The tested point is the tip of the player's line, p.x + fdx and p.y - 30 + fdy, the same
		// place movefd computes.
		return isHitRect(p.x+p.fdx,p.y - 30 + p.fdy,x - w/2+20,y - mapImg.getHeight(), w-40, 80);
	}
	public boolean isCatchBoard(Player p){
		return isHitRect(p.x,p.y,x - 165,y + 210,345,70);
	}
}
