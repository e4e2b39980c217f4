/*
 * Glide listener for the zoomed image. On failure it hides the loading indicator and the zoom. On
 * success it reveals popView with a circular animation from its centre over a dark
 * semi-transparent background, hides the loader, and makes a tap on the overlay hide the zoom.
 */
package com.taldario.natural_remedies

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewAnimationUtils

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ZoomImageRequestListener(private val view: Fragment_DetailView, private val popView: View)
    : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
        view.hideLoadingElement()
        try {
            view.ZoomImageHide()
        }
        catch (e: Exception) {  }
        // Returning false leaves the request unhandled, so Glide still passes the failure to the
        // target.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        try {
            popView.isClickable = true
            // The centre comes from the view's edges, e.g. left 0 and right 1080 give cx 540.
            val cx = (popView.left + popView.right) / 2
            val cy = (popView.top + popView.bottom) / 2
            // The larger side is used as the radius, e.g. 1920 for a 1080 by 1920 view, which
            // reaches past every corner from the centre.
            val finalRadius = maxOf(popView.width, popView.height)
            popView.visibility = View.VISIBLE
            val anim: Animator = ViewAnimationUtils
                .createCircularReveal(popView, cx, cy, 0F, finalRadius.toFloat())
            anim.duration = (300L)
            popView.setBackgroundColor(Color.parseColor("#BF000000"))
            anim.start()
            view.hideLoadingElement()
            // Tapping the revealed overlay closes the zoomed image
            popView.setOnClickListener {
                try {
                    view.ZoomImageHide()
                }
                catch (e: Exception) {  }
            }
        }
        catch (e: Exception) {  }
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false
    }
}
