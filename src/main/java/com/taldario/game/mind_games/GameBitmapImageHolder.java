package com.taldario.game.mind_games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * A right/wrong sign drawn over a game. Once made visible it grows from a small size (FADE_IN),
 * stays (STATIC) and fades out (FADE_OUT), each phase lasting the duration given to loadImage;
 * then it hides itself and, if the game is still playing, tells the handler the level is over
 * (TRIGGER_NEXT_LEVEL).
 */
public class GameBitmapImageHolder {

    public enum AnimationType {
        FADE_IN,
        STATIC,
        FADE_OUT
    }

    public Bitmap bitmap;
    public boolean visible = false;
    public int currentSize = 10;
    public AnimationType animationType = AnimationType.FADE_IN;
    /** The phase that follows the current one; null until the animation has started. */
    public AnimationType nextState = null;
    /** currentTimeMillis at which nextState begins. */
    public long nextStateAt = 0;

    int size = 0;
    long duration = 0;
    Paint paint = new Paint();

    /**
     * Draws the drawable resource into a bitmap of sizeDp (in dp); duration is the length of each
     * phase in milliseconds.
     */
    public void loadImage(Activity activity, float density, int resource, int sizeDp, int duration) {
        this.size = (int) (sizeDp * density);
        this.duration = duration;
        try {
            Drawable drawable = ContextCompat.getDrawable(activity, resource);
            Bitmap image = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, this.size, this.size);
            drawable.draw(new Canvas(image));
            this.bitmap = image;
        } catch (Exception ignored) {
        }
    }

    public void draw(Canvas canvas, GameViewHandler handler) {
        if (!visible || bitmap == null) return;
        long now = System.currentTimeMillis();
        if (nextState == null) {
            animationType = AnimationType.FADE_IN;
            nextState = AnimationType.STATIC;
            nextStateAt = now + duration;
            currentSize = 10;
        } else if (now >= nextStateAt) {
            if (animationType == AnimationType.FADE_OUT) {
                visible = false;
                animationType = AnimationType.FADE_IN;
                nextState = null;
                nextStateAt = 0;
                currentSize = 10;
                if (handler != null && handler.GetCurrentState() == GameViewHandlerState.PLAYING) {
                    handler.SetState(GameViewHandlerState.TRIGGER_NEXT_LEVEL);
                }
                return;
            }
            animationType = nextState;
            nextState = AnimationType.FADE_OUT;
            nextStateAt = now + duration;
        }

        // Share of the current phase still to run: 1 at its start, 0 at its end.
        float left = duration > 0 ? Math.max(0f, Math.min(1f, (nextStateAt - now) / (float) duration)) : 0f;
        int alpha = 255;
        if (animationType == AnimationType.FADE_IN) {
            currentSize = Math.max(10, (int) (size * (1f - left)));
        } else {
            currentSize = size;
            if (animationType == AnimationType.FADE_OUT) alpha = (int) (255 * left);
        }
        paint.setAlpha(alpha);
        int x = (canvas.getWidth() - currentSize) / 2;
        int y = (canvas.getHeight() - currentSize) / 2;
        canvas.drawBitmap(bitmap, null, new Rect(x, y, x + currentSize, y + currentSize), paint);
    }
}
