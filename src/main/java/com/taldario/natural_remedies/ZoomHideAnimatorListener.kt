/*
 * Resets the zoom overlay after its hide animation ends, leaving it non-clickable and transparent
 * with the image bitmap cleared.
 */
package com.taldario.natural_remedies

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View

class ZoomHideAnimatorListener(private val popView: View, private val view: Fragment_DetailView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        try {
            popView.visibility = View.INVISIBLE
            popView.isClickable = false
            popView.setBackgroundColor(Color.TRANSPARENT)
            // If p_image is null this throws and the empty catch skips the next line, so popView
            // stays invisible.
            view.p_image!!.setImageBitmap(null)
            popView.visibility = View.VISIBLE
        }
        catch (e: Exception) { }
    }
}
