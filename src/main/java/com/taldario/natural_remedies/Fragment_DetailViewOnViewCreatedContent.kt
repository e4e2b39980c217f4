/*
 * Builds Compose content for a Fragment_DetailView: a share row, a push-notification button and a
 * summary whose section taps scroll the fragment's scroll view. The class holds the fragment and
 * an action-bar height and is invoked as a composable. The companion helpers read the fragment's
 * current state (list, currentSelected, StarredList, sectionsRif, scroll) at the moment they run,
 * not when the class is built.
 */
package com.taldario.natural_remedies

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.widget.NestedScrollView
import com.taldario.structs.DetaiListStruct

internal class Fragment_DetailViewOnViewCreatedContent(
    private val fragment: Fragment_DetailView,
    private val actionBarHeight: Int
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both checks are passed as lambdas, so they look up the selected entry each time
            // ShareView calls them rather than once at composition.
            ShareView(
                fragment.currentPostData,
                fragment.starredLoadDoneAt.value,
                true,
                { isPlainDetailType(fragment) },
                { isRifStarred(fragment) },
            )
            PushNotificationButton()
            DetailViewSummaryView(
                fragment.currentPostData,
                fragment.post_font_size,
                { sectionIndex: Int -> scrollToSection(fragment, actionBarHeight, sectionIndex) },
            )
        }
    }

    companion object {
        /**
         * True when the rif of the entry at index currentSelected in list is a key of StarredList.
         */
        private fun isRifStarred(fragment: Fragment_DetailView): Boolean {
            return fragment.StarredList.containsKey(
                (fragment.list[(fragment.currentSelected.value as Number).toInt()] as DetaiListStruct).rif
            )
        }

        /**
         * Returns false for exactly the nine listed type strings and true for any other value; the
         * comparisons are exact and case-sensitive.
         */
        private fun isPlainDetailType(fragment: Fragment_DetailView): Boolean {
            val type = (fragment.list[(fragment.currentSelected.value as Number).toInt()] as DetaiListStruct).type
            return !(
                    type == "flex-detail-v2" ||
                    type == "generic-post-v1" ||
                    type == "advent-2020" ||
                    type == "calendar_2018" ||
                    type == "route66_2019" ||
                    type == "route66_2020" ||
                    type == "generic-post" ||
                    type == "blog_viaggio_2019" ||
                    type == "news"
            )
        }

        /**
         * Does nothing when sectionsRif gives no view for the index or when the fragment has no
         * scroll view.
         */
        private fun scrollToSection(fragment: Fragment_DetailView, actionBarHeight: Int, sectionIndex: Int) {
            val targetView = fragment.sectionsRif[sectionIndex] as TextView?
            if (targetView != null) {
                val scrollView = fragment.scroll
                if (scrollView != null) {
                    // Posting defers the scroll to a later pass of the scroll view's message
                    // queue, so the position is measured after the tap handler returns rather than
                    // during it.
                    scrollView.post(Runnable { scrollTextViewIntoView(targetView, scrollView, actionBarHeight) })
                }
            }
        }

        private fun scrollTextViewIntoView(textView: TextView, scrollView: NestedScrollView, actionBarHeight: Int) {
            val location = IntArray(2)
            textView.getLocationOnScreen(location)

            // Worked example: the title's top at 900 px on screen with a height of 50 gives 850;
            // with scrollY 200 and actionBarHeight 56, the target is 200 + 850 − 112 = 938.
            val targetScroll = location[1] - textView.height

            // Leave room for the action bar above the section title
            scrollView.smoothScrollTo(0, scrollView.scrollY + targetScroll - (actionBarHeight * 2))
        }
    }
}
