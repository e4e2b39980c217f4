/*
 * Draws one card of an image-ordering mind game onto a canvas, with a card background centred on
 * screen and the first image of the current level laid over it. The constructor starts Glide loads
 * for the check bitmap and the card. onDraw draws nothing until setData has supplied an
 * ImagesMatchOrderStruct and those bitmaps have arrived. Level images are fetched lazily from
 * onDraw through loadImage, which records each URL in imagesStatus and stores the decoded bitmap
 * in images. currentState and currentCardOffset move the card out to the left and back in from the
 * right across frames, while onUpdate, onTap and onDestroy do nothing.
 */
package com.taldario.game.mind_games;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.taldario.natural_remedies.R;
import com.taldario.natural_remedies.SubApp;

public class ImagesMatchOrderHandler extends GameViewHandler
{
    // Cache
    public ArrayMap<String, Bitmap> cache = new ArrayMap<String, Bitmap>();

    // OK Button
    GameBitmapImageHolder ok = new GameBitmapImageHolder();

    // shape piece
    ShapesMatcherGameShapeHolder shape = new ShapesMatcherGameShapeHolder();

    // data was loaded from network
    ImagesMatchOrderStruct dataObj;

    // Game view
    MindGamesView mMindGamesView;

    // Application
    SubApp application;

    // density
    float density;

    // state
    public enum State {
        STATIC,
        SLIDEOUT,
        SLIDEIN,
    }

    // Bitmaps ready
    ArrayMap<String, Bitmap> images = new ArrayMap<String, Bitmap>();
    /**
     * Status per image URL: 0 means the request was started and 1 means the bitmap arrived. A
     * missing key means the URL was never requested or its bitmap was cleared, and onDraw treats
     * that as "fetch now".
     */
    ArrayMap<String, Integer> imagesStatus = new ArrayMap<String, Integer>();

    // Current card offset for sliding animation
    int currentCardOffset = 0;
    long nextSlideAt = 0;
    /**
     * Only onDraw moves the state, from SLIDEOUT to SLIDEIN and from SLIDEIN to STATIC; entering
     * SLIDEOUT and changing currentCardOffset between frames are left to other code in the
     * package.
     */
    State currentState = State.STATIC;
    State nextState = null;
    int velocity = 100;
    /**
     * Cleared to false when a slide-in finishes in onDraw.
     */
    boolean start = true;
    public ImagesMatchOrderHandler(SubApp application, Activity activity, MindGamesView view)
    {
        mMindGamesView = view;
        this.application = application;
        DisplayMetrics displayMetrics = this.application.getResources().getDisplayMetrics();
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        density = displayMetrics.density;

        // Load the ok image
        try {
            // The same decoded checked drawable goes into both ok.bitmap and shape.bitmap, so
            // onDraw's shape.bitmap check passes only after this 200x200 load completes;
            // exceptions from starting the load are swallowed.
            Glide.with(activity)
                    .asBitmap()
                    .load(R.drawable.checked)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new CustomTarget<Bitmap>(200,200) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                ok.bitmap = resource;
                                shape.bitmap = resource;
                            } catch (Exception ignore) {
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }catch (Exception ignore) {

        }

        // Load the card
        try {
            // The 500x500 card bitmap fills shape.card; until it arrives onDraw clears the canvas
            // and draws nothing else.
            Glide.with(activity)
                    .asBitmap()
                    .load("https://api-cdn.app-backend.example/public/mind-games/images/shapes-matcher/shapes_matcher_card.png")
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new CustomTarget<Bitmap>(500,500) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                shape.card = resource;
                            } catch (Exception ignore) {
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception ignore) {

        }
    }

    // Load shape
    public void loadImage(final String image) {
        try {
            // The 0 entry is written before the request starts, so the following onDraw frames see
            // the key and do not launch duplicate loads while this fetch is in flight.
            imagesStatus.put(image, 0); // start fetching..
            Glide.with(mMindGamesView)
                    .asBitmap()
                    .load(image)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new CustomTarget<Bitmap>(500,500) {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            try {
                                imagesStatus.put(image,1); // end fetching..
                                images.put(image, resource);
                            } catch (Exception ignore) {
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            // Dropping both entries when Glide clears the bitmap means the next
                            // onDraw finds no key and requests the image again.
                            images.remove(image);
                            imagesStatus.remove(image);
                        }
                    });
        }catch (Exception ignore) {

        }
    }

    @Override
    public void setData(Object data) {
        // Objects of any other type are ignored and the previous dataObj is kept.
        if(data instanceof ImagesMatchOrderStruct) {
            dataObj = (ImagesMatchOrderStruct)data;
        }
    }

    @Override
    public void onUpdate() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        // Clearing every pixel to transparent first stops card positions from earlier frames from
        // remaining visible.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Data is not ready
        if(dataObj == null) {
            return;
        }

        // Shape piece not ready
        if(shape.bitmap == null) {
            return;
        }

        // When the piece and the card are ready
        if(shape.bitmap != null && shape.card != null)
        {
            // Paint object
            Paint paint = new Paint();
            // For example, a 1080x1920 canvas gives a card of 70 * 1080 / 100 = 756 px.
            int size = 70 * Math.min(canvas.getWidth(), canvas.getHeight()) / 100; // 70% of the smaller screen dimension

            // Draw the background
            Rect src = new Rect(0, 0, shape.card.getWidth(), shape.card.getHeight());
            // Centred position: with width 1080 and size 756, left = 540 - 378 = 162.
            int left = (canvas.getWidth() / 2) - (size / 2);
            int top = (canvas.getHeight() / 2) - (size / 2);
            if(currentState == State.SLIDEOUT) {
                // Once the card's left edge has passed -size it is fully off the left side. The
                // offset then wraps to the canvas width so the slide-in starts from the right, and
                // this one frame is drawn at -size.
                if(left + currentCardOffset < -size) { // out of screen
                    currentCardOffset = canvas.getWidth();
                    currentState = State.SLIDEIN;
                    left = -size;
                } else {
                    left = left + currentCardOffset;
                }
            }
            else if (currentState == State.SLIDEIN) {
                // This test is true only when the offset has gone negative. Starting from the
                // width (1080), the card enters from the right, and once the offset drops below 0
                // it snaps back to the centre and the state returns to STATIC.
                if(left + currentCardOffset < left) { // back in place
                    currentCardOffset = 0;
                    currentState = State.STATIC;
                    start = false;
                } else {
                    left = left + currentCardOffset;
                }
            }
            // src covers the whole card bitmap, so drawBitmap scales it into the size x size
            // square.
            Rect dst = new Rect(left, top, left + size, top + size);
            canvas.drawBitmap(shape.card, src, dst, paint);

            // Load the image
            if(!imagesStatus.containsKey(dataObj.levels.get(dataObj.currentLevel).images.get(0).image))
            {
                // Only the first image of the current level is used, so levels and that level's
                // images list must be non-empty and currentLevel a valid index.
                loadImage(dataObj.levels.get(dataObj.currentLevel).images.get(0).image);
            }

            // Draw the image
            if(images.containsKey(dataObj.levels.get(dataObj.currentLevel).images.get(0).image))
            {
                // bitmap
                Bitmap bitmap = images.get(dataObj.levels.get(dataObj.currentLevel).images.get(0).image);

                // Draw the shape over the card
                size = 40 * Math.min(canvas.getWidth(), canvas.getHeight()) / 100;
                // The overlay uses 40% of the smaller side (432 px on a 1080-wide canvas), is
                // centred the same way, and shifts by the same offset so it moves with the card.
                src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                left = (canvas.getWidth() / 2) - (size / 2);
                top = (canvas.getHeight() / 2) - (size / 2);
                // On the wrap frame the card is drawn at -size while the overlay already uses the
                // new offset of the canvas width, so the two can be drawn at different horizontal
                // positions for that frame.
                left = left + currentCardOffset; // do not check if its out of screen
                dst = new Rect(left, top, left + size, top + size);
                canvas.drawBitmap(bitmap, src, dst, paint);
            }
        }
    }

    @Override
    public void onTap(MotionEvent event) {

    }

    @Override
    public void onDestroy() {

    }
}
