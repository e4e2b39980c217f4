/*
 * Builds solid-colour rectangle bitmaps and draws bitmaps into rectangles on a canvas. The two
 * static methods are independent. Generated bitmaps are kept in a map that the caller owns and
 * passes in, so a later call with the same size, colour and alpha reuses the stored bitmap.
 */
package com.taldario.game.mind_games;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.collection.ArrayMap;

public class MemoryMatrixGameUtility {

    public static Bitmap createImageLow(ArrayMap<String, Bitmap> mLowResBitmaps, int posY, int WDX, int currentColor, int alpha) {
        // An alpha of 0, or any value outside 1 to 255, falls back to 255 (fully opaque), so this
        // method can never produce a fully transparent tile.
        if (alpha == 0 || alpha > 255 || alpha < 0) {
            alpha = 255;
        }
        String key = "bitmap_".concat(String.valueOf(posY)).concat(String.valueOf(WDX)).concat(String.valueOf(currentColor)).concat(String.valueOf(alpha));
        Bitmap bitmap = mLowResBitmaps.get(key);
        if (bitmap == null) {
            // posY is used as the bitmap width and WDX as its height, and the same two values
            // bound the filled rectangle below.
            bitmap = Bitmap.createBitmap(posY, WDX, Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(bitmap);
            Paint paintText = new Paint();
            paintText.setColor(currentColor);
            paintText.setAlpha(alpha);
            tempCanvas.drawRect(0, 0, posY, WDX, paintText);
            mLowResBitmaps.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Passing a null source rectangle scales the whole bitmap into a width by height box whose
     * top-left corner is at (leftPadding, topPadding).
     */
    public static void drawAt(Canvas canvas, Bitmap image, int topPadding, int leftPadding, int width, int height) {
        canvas.drawBitmap(image, null, new Rect(
                leftPadding, topPadding, width + leftPadding, height + topPadding),
                null);
    }

}
