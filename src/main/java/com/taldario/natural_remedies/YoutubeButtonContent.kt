/*
 * Renders the detail view's video button; each click calls OpenVideoReq on the owning view.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

class YoutubeButtonContent(private val view: Fragment_DetailView) {

    @Composable
    fun Content() {
        Fragment_DetailViewYoutubeButton {
            openVideo(view)
        }
    }

    companion object {
        fun openVideo(view: Fragment_DetailView) = view.OpenVideoReq()
    }
}
