package com.elsatra.parkkur.egame;

/**
 * onTouch and onMoreTouch receive coordinates already divided by MyActivity.scalex and scaley.
 */
public interface MyRender {
	/**
	 * 状态刷新
	 * 
	 * */

	public void process();

	/**
	 * 画图
	 */
	public void draw();

	/**
	 * 触摸
	 * 
	 * @param type
	 * @param x
	 * @param y
	 * @param downtime
	 * @param eventtime
	 */
	public void onTouch(int type, float x, float y, long downtime, long eventtime);

	/**
	 * 多点触摸
	 * 
	 * @param otherType
	 * @param otherx
	 * @param othery
	 */
	public void onMoreTouch(int otherType, float otherx, float othery);
	/**判定是否需要重绘,是返回true**/
	public boolean isPaint();
	/**
	 * Called on resume and on every focus change, before the view is shown again.
	 */
	public void repaint() ;
	/**进入时运行的方法**/
	public boolean enter();
	/**离开时运行的方法**/
	public void leave();
	/**当程序暂停时运行**/
	public void callPause();
	/**当程序激活时运行**/
	public void callResume();
}
