/*
 * Lays out the home's Compose column: spacers sized to the layout's cards, the gallery overlay,
 * then the menus, feature button, current notification and tools. The caller keeps the pager.
 * currentSelected and lastNews are shared state that the gallery pieces read, and
 * viewPagerScrollTo is how the info row and the arrows ask the pager to move.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.taldario.structs.LastNews

/**
 * The home's Compose layer (homeComposeView in fragment_home_v3). Its top part lies over the
 * search card (80dp) and the gallery card (220dp) of the layout, drawing the gallery's text,
 * dots and arrows over the pager; the menus follow below.
 */
@Composable
fun FragmentHomev2ComposeView(
    currentSelected: MutableState<Int>,
    lastNews: MutableState<List<LastNews>?>,
    viewPagerScrollTo: (index: Int) -> Unit,
    featureButtonCallback: () -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // This must equal the search card's height, or the gallery overlay would sit off the
        // pager.
        Spacer(modifier = Modifier.height(80.dp))
        // The 220dp height matches the gallery card, so the text lands at its top and the dots and
        // arrows at its bottom.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).height(220.dp)) {
            FragmentHomev2ComposeGalleryInfoTopText(Modifier.align(Alignment.TopCenter), lastNews, FontFamily.Default)
            Box(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {
                FragmentHomev2ComposeGalleryInfo(currentSelected, lastNews, viewPagerScrollTo, FontFamily.Default)
            }
            // The arrows appear only once the news list is loaded; while it is null, only the text
            // and info are drawn.
            lastNews.value?.let {
                FragmentHomev2ComposeGalleryPrev(currentSelected, it, Modifier.align(Alignment.BottomStart), viewPagerScrollTo)
                FragmentHomev2ComposeGalleryNext(currentSelected, it, Modifier.align(Alignment.BottomEnd), viewPagerScrollTo)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        FragmentHomev2ComposeViewBoxMenu()
        Spacer(modifier = Modifier.height(16.dp))
        FragmentHomev2ComposeViewLightMenu()
        Spacer(modifier = Modifier.height(16.dp))
        FragmentHomev2ComposeViewFeatureButton(featureButtonCallback)
        Spacer(modifier = Modifier.height(16.dp))
        FragmentHomev2ComposeViewCurrentNotification()
        FragmentHomev2ComposeViewTools()
        Spacer(modifier = Modifier.height(30.dp))
    }
}
