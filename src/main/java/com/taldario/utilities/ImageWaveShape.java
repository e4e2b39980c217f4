/*
 * ImageView that paints its image scaled into the canvas clip bounds, dims it with a translucent
 * black layer and then draws a white band along the bottom with rounded top corners. init reads
 * the alpha and band height from Firebase Remote Config; onSizeChanged rebuilds the band rectangle
 * for the laid-out size, and onDraw reuses the shared Path, Paint and radii each frame.
 */
package com.taldario.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * ImageWaveShape
 * Classe per l'ImageView con forme differenti
 */
public class ImageWaveShape extends AppCompatImageView {

    Path path;
    Paint paint;
    RectF round_corner_white_rect;
    Rect dstRect;
    float radius;
    float radii[];

    long nr_a_imageweveshape_bg_alpha = 0;
    double nr_a_imageweveshape_round_corner = 0;

    private void init(){

        path = new Path();
        paint = new Paint();
        dstRect = new Rect();
        radii = new float[8];

        nr_a_imageweveshape_bg_alpha = FirebaseRemoteConfig.getInstance().getLong("nr_a_imageweveshape_bg_alpha");
        nr_a_imageweveshape_round_corner = FirebaseRemoteConfig.getInstance().getDouble("nr_a_imageweveshape_round_corner");
        radius = getWidth() * (float)nr_a_imageweveshape_round_corner / 100;

        // Remote height in dp times screen density gives pixels, e.g. 20 at density 2.0 gives 40.
        radius = (float)(FirebaseRemoteConfig.getInstance().getDouble("nr_a_imageweveshape_round_height") * getResources().getDisplayMetrics().density);
        // Width and height are still zero in the constructor, so onSizeChanged rebuilds this
        // rectangle.
        round_corner_white_rect = new RectF(0, getHeight() - radius, getWidth(), getHeight());

        setBackgroundColor(0);


 }

 public ImageWaveShape(@NonNull Context context) {
  super(context);
  init();

 }

 public ImageWaveShape(@NonNull Context context, @Nullable AttributeSet attrs) {
  super(context, attrs);
  init();

 }

 public ImageWaveShape(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
  super(context, attrs, defStyleAttr);
  init();
 }

 @Override
 public void onDraw(Canvas canvas) {

  Drawable drawable = getDrawable();
  if (drawable == null) {
   return;
  }
  if (getWidth() == 0 || getHeight() == 0) {
   return;
  }

   // The image must be a BitmapDrawable for this cast to succeed.
   Bitmap b = ((BitmapDrawable)drawable).getBitmap();
   Bitmap bitmap = b.copy(Bitmap.Config.ARGB_8888, true);

  int w, h;
  w = getWidth();
  h = getHeight();




  // The bitmap is stretched to the clip bounds, so the ImageView scale type has no effect.
  canvas.getClipBounds(dstRect);
  canvas.drawBitmap(bitmap,null, dstRect, null);

  //Background con alpha
  paint.setColor(Color.argb((int) nr_a_imageweveshape_bg_alpha, 0, 0, 0));
  canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

  //Round Corner
  paint.setAntiAlias(true);
  paint.setFilterBitmap(true);
  paint.setDither(true);
  paint.setColor(Color.WHITE);

  // Only the top-left and top-right x and y radii are set; the bottom corners stay 0, giving a
  // flat bottom edge.
  radii[0] = radius;
  radii[1] = radius;
  radii[2] = radius;
  radii[3] = radius;

  // Reset so each frame draws a single rounded rectangle instead of accumulating them.
  path.reset();
  path.addRoundRect(round_corner_white_rect, radii, Path.Direction.CW);



  canvas.drawPath(path, paint);

 }


 @Override
 public void onSizeChanged(int w, int h, int oldW, int oldH) {
  super.onSizeChanged(w, h, oldW, oldH);

  radius = getWidth() * (float)nr_a_imageweveshape_round_corner / 100;
  radius = (float)(FirebaseRemoteConfig.getInstance().getDouble("nr_a_imageweveshape_round_height") * getResources().getDisplayMetrics().density);
  // With height 300 and radius 40 the band spans y 260 to 300 across the full width.
  round_corner_white_rect = new RectF(0, getHeight() - radius, getWidth(), getHeight());

 }
}
