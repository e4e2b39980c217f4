/*
 * Puts the bundled table background image behind an activity, either as the window background
 * through Glide or inside an ImageView through Coil, and hands out the Ktor client held by
 * NetworkManager. Both loaders decode the image as RGB_565. Any exception thrown while starting a
 * load, or while Glide applies its result, is caught and dropped, so the screen keeps whatever
 * background it already had.
 */
package com.taldario.natural_remedies.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.widget.ImageView
import coil.Coil
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.taldario.appstart.NetworkManager
import com.taldario.natural_remedies.R
import io.ktor.client.HttpClient

public class AppCommon {

    companion object Shared {

        /**
         * The context is not used; every call returns whatever NetworkManager.Shared.ktorClient
         * holds at that moment.
         */
        fun get(context: Context): HttpClient {
            return NetworkManager.Shared.ktorClient;
        }

        fun loadImage() {
        }

        fun loadTableBg(context: Context, activity: Activity) {
            try {
                // The display's pixel size becomes the target size, so Glide decodes the drawable
                // at screen size; for example, a 1080 by 2340 display gives CustomTarget(1080,
                // 2340).
                val display = activity.windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                val width = outMetrics.widthPixels
                val height = outMetrics.heightPixels
                Glide.with(context)
                    .asBitmap()
                    .load(R.drawable.tablebg)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .fitCenter()
                    .centerCrop()
                    .into(object : CustomTarget<Bitmap>(width, height) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            try {
                                // Wrapping the bitmap with the context's resources lets the
                                // BitmapDrawable use the screen density.
                                val headerbmbd = BitmapDrawable(context.resources, resource)
                                activity.window.setBackgroundDrawable(headerbmbd)
                            }catch (e:Exception)
                            {

                            }
                        }

                        // Nothing is cleared here, so the drawable stays on the window after Glide
                        // releases the request.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            }catch (e:Exception)
            {

            }

        }

        fun loadTableBgInsideImageView(context: Context, activity: Activity,imageBg: ImageView) {
            try {

                // The ImageView is the target, so Coil sets the drawable on it itself, and enqueue
                // returns before the image is shown.
                val request = ImageRequest.Builder(context)
                    .data(R.drawable.tablebg)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .target(imageBg)
                    .build()
                val imageLoader = Coil.imageLoader(context)
                imageLoader.enqueue(request)
            }catch (e:Exception)
            {

            }
        }
    }
}
