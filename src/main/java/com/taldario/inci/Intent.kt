/*
 * Defines a closed set of permission and image-saving events; two carry the composition context,
 * and one also carries an InciStructContainer.
 */
package com.taldario.inci

import android.content.Context

sealed class Intent {
    data class OnPermissionGrantedWith(
        val compositionContext: Context,
    ) : Intent()

    data object OnPermissionDenied : Intent()

    data object OnImageSavingCanceled : Intent()

    data class OnImageSavedWith(
        val compositionContext: Context,
        val inciData : InciStructContainer,
    ) : Intent()
}
