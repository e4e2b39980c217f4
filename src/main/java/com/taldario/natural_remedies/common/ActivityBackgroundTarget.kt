package com.taldario.natural_remedies.common

import android.app.Activity
import android.graphics.drawable.Drawable
import coil.target.Target

/**
 * Coil target that puts the loaded drawable on the activity's window background; start and error
 * leave it as it was.
 */
class ActivityBackgroundTarget(private val activity: Activity): Target {

    override fun onStart(placeholder: Drawable?) {
    }

    override fun onSuccess(result: Drawable) {
        // Called when the image is successfully loaded.
        // Set the fetched image as the window background.
        activity.window.setBackgroundDrawable(result)
    }

    override fun onError(error: Drawable?) {
    }
}
