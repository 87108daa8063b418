/*
 * Draws the game on a surface through a static current render and a static ShitThread shared by
 * all instances. SetRender stops any old thread and starts a new one around the given render,
 * while setRenderBase swaps the render on the running thread. Touches go first to the render if it
 * is a MyKeyListener; otherwise they are scaled to logical coordinates and queued on the thread as
 * two runnables. Surface, pause, resume and exit events are forwarded to the thread.
 */
package com.elsatra.parkkur.egame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tools.Tools;

@SuppressLint("NewApi")
public class MyGameView extends SurfaceView implements SurfaceHolder.Callback {

	boolean b = true;
	public static MyRender render;
	private static ShitThread thread;
	/**
	 * Needs SetRender to have run first, since it calls into thread.
	 */
	public static final void setRenderBase(MyRender renderBase){
		render = renderBase;
		thread.setRendBase(render);
	}
	
	public MyGameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	public MyGameView(Context context) {
		super(context);
		Init();
		// Only this constructor starts music and sound.
		Tools.music_init(context);
		Tools.sound_init(context);
	}

	private void Init() {

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
		
	}

	public void SetRender(MyRender render1) {
		
		if(thread!=null){
			// The old thread is told to exit before the new one replaces it.
			thread.onExit();
			thread = null;
			System.gc();
		}
		
		render = render1;
		thread = new ShitThread(render, getHolder());
		thread.start();
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent e) {
		if(render instanceof MyKeyListener){
			boolean result = ((MyKeyListener)render).onTouchEvent(e);
			if(result){
				return true;
			}
		}
		int type  = e.getAction();
		// Converts to logical coordinates: a touch at 1280 with scalex 1.499 lands near 854.
		final float x = e.getX() / MyActivity.scalex;// 当滑屏时
		final float y = e.getY() / MyActivity.scaley;
		final long downtime = e.getDownTime();
		final long eventtime = e.getEventTime();
		// Values are copied out first because the MotionEvent is recycled after this method
		// returns.
		thread.AddRunable(new Runnable() {
			@Override
			public void run() {
				render.onTouch(type, x, y, downtime, eventtime);
			}
		});
		// The second runnable carries the action without its pointer-index bits and the position
		// of the last pointer.
		final int otherType = e.getAction()&MotionEvent.ACTION_MASK;
		final int n = e.getPointerCount();
		final float otherx = e.getX(n-1) / MyActivity.scalex;// 当滑屏时
		final float othery = e.getY(n-1) / MyActivity.scaley;
		thread.AddRunable(new Runnable() {
			@Override
			public void run() {
				render.onMoreTouch(otherType,otherx,othery);
			}
		});
		return true;
	}

	public void GamePause() {
		// Pauses the thread, then tells the render.
		thread.onPause();
		callPause();
	}

	public void GameResume() {
		thread.onResume();
		
	}
	public void callPause(){
		render.callPause();
	}
	public void callResume(){
		render.callResume();
	}
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Surface events that arrive before the first SetRender are ignored.
		if (thread != null){
			thread.OnCreated();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (thread != null){
			thread.OnDestroyed();
		}
	}
	protected void onDetachedFromWindow(){
		super.onDetachedFromWindow();
		Log.i("gameview", "onDetachedFromWindow");
	}
	public void GameExit() {
		
		thread.onExit();
	}
}
