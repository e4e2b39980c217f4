/*
 * Hands the detail view's summary state to the summary composable, from the compact-hide flag
 * through the scroll title.
 */
package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

class SummaryContent(private val view: Fragment_DetailView) {

    @Composable
    fun Content() {
        Fragment_DetailView_Summary(
            view.forceHideSummaryCompact,
            view.scroll,
            view.currentPostData,
            view.post_font_size,
            view.currentSelected,
            view.currentScrollTitle,
            {
                // sectionsRif is read each time the lambda runs, not once at composition.
                getSectionsRif(view)
            }
        )
    }

    companion object {
        fun getSectionsRif(view: Fragment_DetailView) = view.sectionsRif
    }
}
