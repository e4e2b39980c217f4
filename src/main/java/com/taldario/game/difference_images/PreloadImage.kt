/*
 * Sends a Coil request for the 300x300 PNG of an image key and waits for it, so the image is
 * fetched without being shown.
 */
package com.taldario.game.difference_images

import android.content.Context
import coil.ImageLoader
import coil.request.ImageRequest

// Preloading function that downloads but does not show
internal suspend fun preloadImage(context: Context, imageKey: String, imageLoader: ImageLoader) {
    val request = ImageRequest.Builder(context)
        .data("https://images.example/v1/cache/s3/$imageKey/get/300x300.png")
        .build()
    // The result is discarded; the call suspends until the request completes.
    imageLoader.execute(request)
}
