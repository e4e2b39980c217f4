/*
 * Runs a render loop on its own thread. Each pass locks the surface canvas, lets the handler
 * update and draw while holding the surface holder's lock, then sleeps to stay near 50 frames per
 * second or runs extra updates to catch up, and posts the canvas back. The loop ends once
 * setIsRunning(false) is seen; isRunning is volatile, so other threads' writes become visible.
 */
package com.taldario.game.mind_games;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

public class GameThread extends Thread {
    private static final int MAX_FPS = 50;
    private static final int MAX_FRAME_SKIPS = 5;
    /**
     * 1000 / 50 gives 20 ms per frame.
     */
    private static final int FRAME_PERIOD = 1000 / MAX_FPS;

    final SurfaceHolder surfaceHolder;
    volatile boolean isRunning;
    long startTime;
    long DELAY = 1000 / 30;
    long loopTime;

    /**
     * While this is null, each pass only locks, times and posts the canvas.
     */
    GameViewHandler handler;

    public GameThread(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        this.isRunning = true;
    }

    public boolean isRunning() {
        return isRunning;
    }

    @Override
    public void run() {
        while (isRunning) {
            Canvas canvas = null;
            try {
                // lockCanvas can return null when the surface is not ready, and such a pass skips
                // updating and drawing.
                canvas = surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {
                    long beginTime = System.currentTimeMillis(); // Time when frame starts

                    if (handler != null && canvas != null) {
                        handler.onUpdate();
                        handler.onDraw(canvas);
                    } 

                    // Calculate time spent for the frame
                    long endTime = System.currentTimeMillis();
                    int frameTime = (int) (endTime - beginTime);
                    int sleepTime = (int) (FRAME_PERIOD - frameTime);

                    // Sleep to maintain frame rate
                    if (sleepTime > 0) {
                        try {
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {}
                    }

                    // Handle frame skipping if behind schedule
                    int framesSkipped = 0;
                    // Runs catch-up updates without drawing, capped at MAX_FRAME_SKIPS. A 65 ms
                    // frame gives sleepTime -45, so the loop runs three extra updates: -25, -5,
                    // then 15 stops it.
                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                        // Call handler.onUpdate() to catch up with game state
                        if (handler != null) {
                            handler.onUpdate();
                        }
                        sleepTime += FRAME_PERIOD;
                        framesSkipped++;
                    }
                }
            } finally {
                // Posting in finally releases the canvas even if the handler throws.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }
}
