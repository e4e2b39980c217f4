/*
 * Base SurfaceView that ties a BasicGameThread's life to the drawing surface. surfaceCreated
 * starts or replaces the thread and marks the view initialized, and surfaceDestroyed stops the
 * thread and waits for it to end. initialize and render are empty hooks here. Static helpers build
 * combined or solid-colour ARGB_8888 bitmaps, and two of them cache results in a map the caller
 * owns.
 */
package com.taldario.game.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

public class BasicGameView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Must hold a non-null thread before the surface is created, because both surface callbacks
     * dereference it directly.
     */
    public BasicGameThread thread = null;

    public Boolean isInitialized = false;

    public BasicGameView(Context context) {
        super(context);
        this.context = context;
    }

    public void initialize(){

    }

    /************ Draw canvas ************/
    public void render(Canvas canvas) {
        //draw default object on canvas
    }

    /**
     * Returns a new bitmap the size of b1, with b1 drawn at the origin and b2 drawn over it at the
     * given offset. Any part of b2 past b1's bounds is clipped away.
     */
    public static Bitmap combineImages(Bitmap b1, Bitmap b2, int offsetX, int offsetY) { 
        Bitmap finalb; 
        Canvas canvas; 

        finalb = Bitmap.createBitmap(b1.getWidth(), b1.getHeight(), Bitmap.Config.ARGB_8888);

        canvas = new Canvas(finalb); 
        canvas.drawBitmap(b1, new Matrix(), null); 
        canvas.drawBitmap(b2, offsetX, offsetY, null);
        return finalb; 
    }

    /**
     * The key is built from width, height and colour, so a second request for, say, 64x32 in the
     * same colour returns the same Bitmap object. Drawing on the returned bitmap therefore changes
     * it for every later caller with that key.
     */
    public static Bitmap createImage(ArrayMap<String, Bitmap> bitmaps, int width, int height, int color){

        // Solid-color bitmap, cached by size and color
        String key = "bitmap_text_"+width+"_"+height+"_"+color;

        Bitmap cachedBitmap = bitmaps.get(key);
        if(cachedBitmap != null){
            return cachedBitmap;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);

        bitmaps.put(key, bitmap);

        return bitmap;
    }

    /**
     * Works the same as createImage with the same key format. Given the same map, both methods
     * read and fill one shared set of entries.
     */
    public static Bitmap createImageLow(ArrayMap<String, Bitmap> bitmaps, int width, int height, int color){

        // Solid-color bitmap, cached by size and color
        String key = "bitmap_text_"+width+"_"+height+"_"+color;

        Bitmap cachedBitmap = bitmaps.get(key);
        if(cachedBitmap != null){
            return cachedBitmap;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);
        bitmaps.put(key, bitmap);

        return bitmap;
    }

    /**
     * Builds a fresh bitmap on every call, which the caller alone holds.
     */
    public static Bitmap createImageNoCache(int width, int height, int color){

        // Solid-color bitmap, not cached
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, width, height, paint);

        return bitmap;
    }

    public BasicGameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public BasicGameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public Context context = null;

    public void initialize_game() {
        this.isInitialized = true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {

        this.isInitialized = true;

        //play game when surface have been created
        if(thread.running == false){
            // Only a thread that was never started (NEW) is started in place. A Thread object
            // cannot be started twice, so a TERMINATED one is replaced by a new BasicGameThread on
            // this view's holder. Any other state is left alone.
            Thread.State state = thread.getState();
            if (state == Thread.State.NEW) {
                thread.setRunning(true);
                thread.start();
            }
            // thread is dead - new one and play
            if (state == Thread.State.TERMINATED) {
                // Restart the game thread
                thread = new BasicGameThread(getHolder(), this);
                thread.setRunning(true);
                thread.start();
            }
        }

        this.initialize_game();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Pause the game loop
        thread.setRunning(false);
        // The join is retried until it completes without interruption, so this callback returns
        // only after the game thread has exited. Interruptions are swallowed.
        boolean retry = true;
        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) { }
        }
    }

}
