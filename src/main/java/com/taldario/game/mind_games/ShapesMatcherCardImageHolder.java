/*
 * Draws the shapes matcher card and the current shape on a canvas and animates them between
 * levels. Two bitmaps arrive asynchronously through Glide, and nothing is drawn until both are
 * set. Each draw call advances a small state machine: SLIDEOUT moves the card past the left edge
 * and calls the handler's setNextLevel, then SLIDEIN brings it back from the right to the centre
 * and re-enables the answer buttons on the main thread. SLIDEOUT starts either from the timed
 * switch that prepareForAutoNextState schedules or directly from the handler's answer methods.
 */
package com.taldario.game.mind_games;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldario.natural_remedies.Language;

public class ShapesMatcherCardImageHolder {
    public Bitmap card,shapes;
    Paint paint = new Paint();
    Rect source = new Rect(0, 0, 0, 0);
    Rect dest = new Rect(0, 0, 0, 0);
    /**
     * Pixels the card and shape move left on each draw call while sliding, so the animation speed
     * follows the frame rate.
     */
    int velocity = 100;
    int currentTranslationOffset = 0;
    State currentState = ShapesMatcherCardImageHolder.State.STATIC;
    State nextState = ShapesMatcherCardImageHolder.State.SLIDEOUT;
    /**
     * Time in milliseconds at which nextState takes over; 0 means no switch is pending.
     */
    long changeStateAt = 0;

    public enum State {
        STATIC,
        SLIDEOUT,
        SLIDEIN,
    }

    /**
     * Posted to the main thread from draw because it touches views. It shows the "find" prompt and
     * re-enables and undims both buttons, and any exception, such as missing translations, is
     * swallowed.
     */
    public static void showFindPrompt(ShapesMatcherGameHandler gameHandler)
    {
        try
        {
            gameHandler.targetInfo.setText(gameHandler.dataObj.translations.get("find", Language.getInstance(gameHandler.mMindGamesView).getLanguage()));
            gameHandler.yesButton.setEnabled(true);
            gameHandler.noButton.setEnabled(true);
            gameHandler.yesButton.setAlpha(1f);
            gameHandler.noButton.setAlpha(1f);
        }
        catch (Exception e)
        {

        }
    }

    public void draw(Canvas canvas, ShapesMatcherGameHandler gameHandlerPoint)
    {
        // A pending state applies only once its time has come, and clearing nextState afterwards
        // makes the switch fire a single time.
        if (nextState != null)
        {
            if (changeStateAt > 0 && changeStateAt <= System.currentTimeMillis())
            {
                currentState = nextState;
                nextState = null;
                changeStateAt = 0;
            }
        }
        if (currentState == State.SLIDEOUT)
        {
            currentTranslationOffset -= velocity;
        }
        if (currentState == State.SLIDEIN)
        {
            currentTranslationOffset -= velocity;
        }
        // Nothing is drawn and no slide transition is checked until both Glide loads have
        // delivered a bitmap.
        if (shapes == null || card == null)
        {
            return;
        }
        {
            //Card
            int Size = Math.min(canvas.getWidth(), canvas.getHeight()) * 70/100;
            source = setRect(source, 0, 0, card.getWidth(), card.getHeight());
            int xx = (canvas.getWidth() / 2) -  (Size / 2);
            int yy = (canvas.getHeight() / 2) -  (Size / 2);
            // Example on a 1000 by 600 canvas: Size is 420 and the centred x is 290. After 8
            // frames at 100 the offset is -800, so x is -510, which is below -420. The level then
            // advances and the slide-in starts at offset 1000, fully past the right edge.
            if (currentState == State.SLIDEOUT)
            {
                xx += currentTranslationOffset;
                if (xx < -Size)
                {
                    gameHandlerPoint.setNextLevel();
                    currentTranslationOffset = canvas.getWidth();
                    currentState = State.SLIDEIN;
                    xx = -Size;
                }
            }
            else if (currentState == State.SLIDEIN)
            {
                xx += currentTranslationOffset;
                // Once x passes the centred position it snaps there and the offset resets to 0.
                // Setting start to false lets the handler accept answers again.
                if (xx < (canvas.getWidth() / 2) -  (Size / 2))
                {
                    currentTranslationOffset = 0;
                    currentState = State.STATIC;
                    gameHandlerPoint.start = false;
                    gameHandlerPoint.application.getExecutors().mainThread().execute(() -> showFindPrompt(gameHandlerPoint));
                    xx = (canvas.getWidth() / 2) -  (Size / 2);
                }
            }
            dest = setRect(dest, xx, yy, Size, Size);
            canvas.drawBitmap(card, source, dest, paint);
        }
        {
            //Shapes
            ShapesMatcherGameStruct dataObj = gameHandlerPoint.dataObj;
            // The current level's index picks the sprite cell; index 3, for example, reads source
            // x from 1500 to 2000. The shape reuses the card's offset so both slide together.
            int level = dataObj.levels.get(dataObj.currentLevel).index;
            int Size = Math.min(canvas.getWidth(), canvas.getHeight()) * 40/100;
            // each shape is a 500px wide cell of the sprite sheet
            source = new Rect(500 * level, 0, 500 * level + 500, shapes.getHeight());
            int xx = (canvas.getWidth() / 2) -  (Size / 2);
            int yy = (canvas.getHeight() / 2) -  (Size / 2);
            xx += currentTranslationOffset;
            dest = setRect(dest, xx, yy, Size, Size);
            canvas.drawBitmap(shapes, source, dest, paint);
        }
    }

    public void initialize(Context context)
    {
        loadShapesImage(context);
        loadCardImage(context);
    }

    public void loadCardImage(Context context)
    {
        try {
            // Requests a 500 by 500 RGB_565 bitmap and only stores the result. Exceptions while
            // starting the load are swallowed, so a failed load leaves card null and draw keeps
            // skipping.
            Glide.with(context).asBitmap().load("https://api-cdn.studio-app.example/public/mind-games/images/shapes-matcher/shapes_matcher_card.png").format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<Bitmap>(500, 500) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        card = resource;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } catch (Exception e) {
        }
    }

    public void loadShapesImage(Context context)
    {
        try {
            // The 4500 by 500 target holds nine 500-pixel cells side by side, matching the source
            // rectangles that draw uses.
            Glide.with(context).asBitmap().load("https://cloudimage.studio-app.example/v1/natural_remedies/s3/app-database/public/mind-games/images/shapes-matcher/shapes_matcher.jpg/get/0x500.webp").format(DecodeFormat.PREFER_RGB_565).into(new CustomTarget<Bitmap>(4500, 500) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    try {
                        shapes = resource;
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Rewrites the given rect in place from a position and a size rather than from corners, and
     * returns it so draw can reuse its rect objects.
     */
    public Rect setRect(Rect rect, int x, int y, int width, int height) {
        rect.left = x;
        rect.top = y;
        rect.bottom = y + height;
        rect.right = x + width;
        return rect;
    }

    /**
     * Called from the handler's StartLevel. It resets to a centred static card and schedules the
     * slide-out 1500 ms ahead, which draw picks up. The handler's ChangeState later pushes
     * changeStateAt back when play resumes from a pause.
     */
    public void prepareForAutoNextState()
    {
        currentState = ShapesMatcherCardImageHolder.State.STATIC;
        nextState = ShapesMatcherCardImageHolder.State.SLIDEOUT;
        currentTranslationOffset = 0;
        changeStateAt = System.currentTimeMillis() + (1500);
    }
}
