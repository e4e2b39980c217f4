package com.taldario.game.common;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * The render loop draws one frame about every 20 ms while running is true.
 */
public class BasicGameThread extends Thread {

    // the frame period
    private final static int 	FRAME_PERIOD = 20;
    // Desired fps
    private final static int 	MAX_FPS = 50;
    // maximum number of frames to be skipped
    private final static int 	MAX_FRAME_SKIPS = 5;

    // Running flag
    public boolean running;

    public final android.view.SurfaceHolder surfaceHolder;
    private BasicGameView gamePanel;

    public BasicGameThread(SurfaceHolder surfaceHolder, BasicGameView gamePanel) {
        this.surfaceHolder = surfaceHolder;
        this.gamePanel = gamePanel;
    }

    @Override
    public void run() {

        Canvas canvas;

        // Beginning time
        long beginTime;

        // the time it took for the cycle to execute
        long timeDiff;

        // sleep time
        int sleepTime;

        // frame skips
        int framesSkipped;

        // The loop exits only after setRunning(false), and running is checked again after the
        // validity test.
        while (running) {
            canvas = null;
            // This loops back without sleeping until the surface becomes valid.
            if(!surfaceHolder.getSurface().isValid()){
                continue;
            }
            /** Stop loop if it needed */
            if(!running) {
                break;
            }

            try {
                canvas = this.surfaceHolder.lockCanvas();
                // Drawing and the frame sleep both happen while holding the holder's monitor and
                // the locked canvas.
                synchronized (surfaceHolder) {
                    beginTime = System.currentTimeMillis();
                    framesSkipped = 0; // resetting the frames skipped

                    // A null canvas skips drawing, but the frame timing below still runs.
                    if(canvas != null) {this.gamePanel.render(canvas);}

                    // calculate how long did the cycle take
                    timeDiff = System.currentTimeMillis() - beginTime;

                    // calculate sleep time
                    sleepTime = (int) (FRAME_PERIOD - timeDiff);
                    // For example, a 7 ms render leaves a 13 ms sleep, which keeps the 20 ms
                    // period.
                    if (sleepTime > 0) {
                        // if sleepTime > 0 we're OK
                        try {
                            // send the thread to sleep for a short period
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) { }
                    }

                    // For example, a 45 ms render gives -25, which becomes -5 and then 15 after
                    // two skips; the count is capped at MAX_FRAME_SKIPS.
                    while (sleepTime < 0 && framesSkipped < MAX_FRAME_SKIPS) {
                        // we need to catch up
                        // add frame period to check if in next frame
                        sleepTime += FRAME_PERIOD;
                        framesSkipped++;
                    }
                }
            } finally {
                // in case of an exception the surface is not left in
                // an inconsistent state
                if (canvas != null) {
                    // Errors from posting are swallowed so the loop keeps running.
                    try {
                        surfaceHolder.unlockCanvasAndPost(canvas);
                    } catch (Exception ex) {}
                }
            }
        }

    }

    // Setting the running
    public void setRunning(boolean running) {
        this.running = running;
    }

}
