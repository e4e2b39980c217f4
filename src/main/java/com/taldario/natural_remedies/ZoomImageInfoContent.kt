/*
 * Shows a zoomed image for the s3Image string. Closing it calls ZoomImageInfoClose, then sets
 * forceHideSummaryCompact back to false.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

class ZoomImageInfoContent(private val s3Image: String, private val view: Fragment_DetailView) {

    @Composable
    fun Content() {
        Fragment_DetailViewZoom(
            s3Image,
            {
                closeZoomImageInfo(view)
            }
        )
    }

    companion object {
        fun closeZoomImageInfo(view: Fragment_DetailView) {
            view.ZoomImageInfoClose()
            view.forceHideSummaryCompact.value = false
        }
    }
}
