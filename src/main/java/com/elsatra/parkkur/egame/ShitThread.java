/*
 * A game loop thread that, on each pass, advances st.State, adopts any renderer queued by
 * setRendBase, runs tasks posted through AddRunable, then lets the renderer process and, when it
 * asks to paint, draws one frame onto the SurfaceHolder. Every flag, the task queue and the
 * renderer swap are guarded by this thread's own monitor, and the surface callbacks
 * OnCreated/OnDestroyed and onPause/onResume notify the loop when it is blocked. The loop blocks
 * while paused or while no surface exists, and ends once onExit sets isDone.
 */
package com.elsatra.parkkur.egame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import st.State;
import tools.Tools;

public class ShitThread extends Thread {
    /**
     * Counts painted frames; it rises only on passes where the renderer's isPaint is true, and
     * runLater reads it.
     */
    public static int gameTime;
    /**
     * Renderer requested by setRendBase; run copies it into render only at the start of a pass, so
     * a switch never happens mid-frame.
     */
    private MyRender nextBase;
    private MyRender render;
    private SurfaceHolder holder = null;
    private boolean isDone = false;
    private boolean isCreate = false;
    private boolean isPause = false;
    private ArrayList<Runnable> runableQueue = null;

    public ShitThread(MyRender rend, SurfaceHolder holder) {
        this.nextBase = rend;
        this.render = rend;
        this.holder = holder;
        this.runableQueue = new ArrayList<>();
    }

    public void setRendBase(MyRender rend) {
        synchronized (this) {
            this.nextBase = rend;
        }
    }

    public void OnCreated() {
        synchronized (this) {
            this.isCreate = true;
            notify();
        }
    }

    public void OnDestroyed() {
        synchronized (this) {
            this.isCreate = false;
            notify();
        }
    }

    public void onPause() {
        synchronized (this) {
            this.isPause = true;
        }
    }

    public void onResume() {
        synchronized (this) {
            this.isPause = false;
            notify();
        }
    }

    /**
     * Wakes a waiting loop so it can see isDone, then blocks until run returns; since join waits
     * on this thread, it must be called from another thread.
     */
    public void onExit() {
        synchronized (this) {
            this.isDone = true;
            notify();
        }
        try {
            join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void AddRunable(Runnable runnable) {
        synchronized (this) {
            this.runableQueue.add(runnable);
        }
    }

    /**
     * Tasks come out in the order they were added; null means the queue is empty, which is what
     * ends the drain loop in run.
     */
    public Runnable GetRunable() {
        synchronized (this) {
            if (this.runableQueue.size() > 0) {
                return this.runableQueue.remove(0);
            }
            return null;
        }
    }

    /**
     * Callers must hold the monitor; isDone wins over pause and a missing surface, so onExit
     * always ends the wait.
     */
    private boolean NeedWait() {
        return !this.isDone && (this.isPause || !this.isCreate);
    }

    /**
     * Example: runLater(5) is true when gameTime is 0, 5, 10 and so on; an interval of 0 throws
     * ArithmeticException from the integer modulo.
     */
    public static boolean runLater(int ninterval) {
        return gameTime % ninterval == 0;
    }

    @Override
    public void run() {
        while (!this.isDone) {
            st.State.nextState();
            synchronized (this) {
                if (this.render == null || this.render != this.nextBase) {
                    this.render = this.nextBase;
                }
            }
            synchronized (this) {
                // Drain queued tasks, then block while paused or without a surface
                while (true) {
                    Runnable task = GetRunable();
                    if (task == null) {
                        // wait releases the monitor, letting onResume, OnCreated or onExit change
                        // the flags and call notify.
                        while (NeedWait()) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // Returning here skips the frame, so nothing is drawn after exit is
                        // requested.
                        if (this.isDone) {
                            return;
                        }
                        break;
                    }
                    task.run();
                }
            }
            synchronized (this.holder) {
                Canvas canvas = null;
                this.render.process();
                long st = System.currentTimeMillis();
                if (this.render.isPaint()) {
                    try {
                        canvas = this.holder.lockCanvas(null);
                        if (canvas != null) {
                            canvas.drawColor(Color.BLACK);
                            this.render.draw();
                            Tools.drawAllBufferImg(canvas);
                        }
                        // gameTime advances even when lockCanvas gives null and nothing is drawn.
                        gameTime++;
                    } finally {
                        if (canvas != null) {
                            this.holder.unlockCanvasAndPost(canvas);
                        }
                    }
                    // Keep each frame at least 35 ms long
                    long offTime = System.currentTimeMillis() - st;
                    // Example: a frame that took 20 ms sleeps 15 ms; one taking 40 ms does not
                    // sleep.
                    if (offTime < 35) {
                        try {
                            Thread.sleep(35 - offTime);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        }
    }
}
