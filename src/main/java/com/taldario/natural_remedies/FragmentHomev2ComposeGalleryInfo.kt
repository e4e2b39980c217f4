/*
 * Composables draw the overlay on a news gallery pager: a one-time intro text at the top, previous
 * and next arrow buttons, the current article's title and a row of dot indicators. They share the
 * selected index in a MutableState and the nullable LastNews list, and most of them draw nothing
 * while that list is null. The arrows never change currentSelected themselves; they pass the
 * target index to viewPagerScrollTo and leave the change to the pager. The top text is loaded by a
 * LaunchedEffect that checks a stored first-time flag and, when it is set, collects stored config
 * through FirstTimeTextCollector, which fills the text state and clears the flag.
 */
package com.taldario.natural_remedies

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.structs.LastNews
import kotlinx.coroutines.flow.firstOrNull

/**
 * Shows the one-time intro text over the top of the gallery, once both the text and the news list
 * are available.
 */
@Composable
fun FragmentHomev2ComposeGalleryInfoTopText(modifier: Modifier, lastNews: MutableState<List<LastNews>?>, fontFamily: FontFamily){
    val context = LocalContext.current
    // Remembered so the text survives recomposition; it stays null until the collector writes it.
    // The effect below runs once when this enters composition. firstOrNull() ?: true treats a flow
    // with no value as a first visit.
    val textToDisplayValue = remember {  mutableStateOf<String?>(null)}

    // Load Text
    LaunchedEffect(Unit) {
        // Read pref
        if(AppGlobalConfigEdge.Shared.getHomeGalleryFirstTime(context).firstOrNull() ?: true){
            // Get text
            AppGlobalConfigEdge.Shared.getStored(context).collect(
                FirstTimeTextCollector(context, textToDisplayValue)
            )
        }

    }

    // The check comes after the LaunchedEffect, so loading starts even before the news arrive. The
    // text only appears once lastNews is non-null.
    if(lastNews.value == null) return

    // Show text
    when(val textToDisplay = textToDisplayValue.value){
        // No text loaded yet, so nothing is drawn.
        null -> {}
        else -> {

            // The black gradient goes from 0.9 alpha at the top to fully transparent. This keeps
            // the white text readable over any image.
            Box (
                modifier = modifier
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Black.copy(alpha = 0.9f),
                                Color.Black.copy(alpha = 0f)
                            )
                        )
                    )
                ,
                contentAlignment = Alignment.TopCenter
            ){
                // The 20dp top and 50dp bottom spacers size the box. The extra bottom space gives
                // the gradient room to fade out below the text.
                Column (verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Spacer(modifier = Modifier.height(20.dp))
                    // Top Side of the Gallery
                    Text(textToDisplay, modifier = Modifier.padding(horizontal = 20.dp), color = Color.White, fontSize = 17.sp, fontFamily = fontFamily)
                    Spacer(modifier = Modifier.height(50.dp))
                }
            }

        }

    }



}


/**
 * Next arrow button. It is drawn only when an item exists after the selected one.
 */
@Composable
fun FragmentHomev2ComposeGalleryNext(
    currentSelected: MutableState<Int>, lastNewsData: List<LastNews>, modifier: Modifier, viewPagerScrollTo: (index: Int) -> Unit
) {
    // A click sets isClicked, so the target scale becomes 0.9 and shrinks over 100ms. The finished
    // listener then resets the flag, which animates the scale back to 1 and gives a short press
    // pulse.
    val isClicked = remember { mutableStateOf(false) }
    val targetScale = if (isClicked.value) 0.9f else 1f

    // This runs after both halves of the pulse. The guard means the return-to-1 finish writes no
    // state.
    fun clearNextScaleFlag(value: Float) {
        if (isClicked.value) isClicked.value = false
    }

    val scaleAnimation = animateFloatAsState(
        targetValue = targetScale, animationSpec = tween(durationMillis = 100, delayMillis = 0),
        label = "scaleAnimation",
        finishedListener = { it -> clearNextScaleFlag(it) }
    )

    // The animated value is read inside the graphicsLayer block, so scale changes update only the
    // layer and do not recompose the Box.
    fun applyNextScale(scope: GraphicsLayerScope) {
        scope.scaleX = scaleAnimation.value
        scope.scaleY = scaleAnimation.value
    }

    fun onNextClick() {
        isClicked.value = true
        // With 5 items and index 2 selected, this asks the pager for index 3. The guard below
        // shows the button only for indices 0 to 3.
        viewPagerScrollTo(currentSelected.value + 1)
    }

    // If the next Item exists then show the next button
    if (currentSelected.value + 1 < lastNewsData.size) {
        // The clickable area is 30dp by 70dp. The 30dp icon sits at its bottom, so the touch
        // target is taller than the arrow.
        Box(modifier = modifier
            .padding(horizontal = 10.dp, vertical = 15.dp)
            .height(70.dp)
            .width(30.dp)
            .clickable {
                onNextClick()
            },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The arrow image is fetched from the configured image host and tinted white, whatever
            // its own colours are.
            AsyncImage(
                model = "http://${AppConfigurationCore.Shared.imageUrl}/pic/public/arrow-right-1/next.webp?w=100&cache=ok",
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer { applyNextScale(this) }
                    .size(30.dp),

                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color.White)
            )
        }

    }

}

/**
 * Previous arrow button. It uses the same press pulse as the next button and is drawn only when
 * the selected index is above 0.
 */
@Composable
fun FragmentHomev2ComposeGalleryPrev(
    currentSelected: MutableState<Int>, lastNewsData: List<LastNews>, modifier: Modifier, viewPagerScrollTo: (index: Int) -> Unit
) {

    // The flag and its animation work as in the next button. This instance keeps its own state.
    val isClicked = remember { mutableStateOf(false) }
    val targetScale = if (isClicked.value) 0.9f else 1f

    fun clearPrevScaleFlag(value: Float) {
        if (isClicked.value) isClicked.value = false
    }

    val scaleAnimation = animateFloatAsState(
        targetValue = targetScale, animationSpec = tween(durationMillis = 100, delayMillis = 0),
        label = "scaleAnimation",
        finishedListener = { it -> clearPrevScaleFlag(it) }
    )

    fun applyPrevScale(scope: GraphicsLayerScope) {
        scope.scaleX = scaleAnimation.value
        scope.scaleY = scaleAnimation.value
    }

    fun onPrevClick() {
        isClicked.value = true
        // The guard below keeps the result at 0 or higher. For example, index 1 scrolls to 0 and
        // index 0 shows no button.
        viewPagerScrollTo(currentSelected.value - 1)
    }

    // If the prev exists
    if (currentSelected.value > 0) {

        Box(modifier = modifier
            .padding(horizontal = 10.dp, vertical = 15.dp)
            .height(70.dp)
            .width(30.dp)
            .clickable {
                onPrevClick()
            },
            contentAlignment = Alignment.BottomCenter
        ) {

            // This reuses the next arrow image, turned 180 degrees to point left.
            AsyncImage(
                model = "http://${AppConfigurationCore.Shared.imageUrl}/pic/public/arrow-right-1/next.webp?w=100&cache=ok",
                contentDescription = null,
                modifier = Modifier
                    .graphicsLayer { applyPrevScale(this) }
                    .rotate(180f)
                    .size(30.dp),
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color.White)
            )

        }

    }

}

/**
 * Title of the selected article. getOrNull means an index outside the list draws nothing instead
 * of throwing. Long titles are cut at 2 lines.
 */
@Composable
fun FragmentHomev2ComposeGalleryTitle(currentSelected: MutableState<Int>, lastNews: List<LastNews>, fontFamily: FontFamily) {
    lastNews.getOrNull(currentSelected.value)?.let {
        Text(it.title, modifier = Modifier.padding(horizontal = 50.dp), color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center, maxLines = 2, fontFamily = fontFamily)
    }
}




/**
 * One dot per article. The dot for the selected index fades to the accent colour parsed from the
 * hex string, and the other dots fade back to white.
 */
@Composable
fun FragmentHomev2ComposeGalleryIndicator(index: Int, currentSelected: MutableState<Int>){
    // Animate color change
    val targetColor = if (index == currentSelected.value) Color(
        android.graphics.Color.parseColor("#dc6f0e")
    ) else Color.White
    val animateColor = animateColorAsState(targetColor, label = "animatedColor")

    // Show an indicator of that article for that position
    Box(modifier = Modifier
        .padding(horizontal = 3.dp)
        .clip(CircleShape)
        .background(animateColor.value)
        .size(8.dp)
    )
}

/**
 * This 100dp band goes from transparent to 0.9 black, behind the title area, so the white title
 * and dots stay readable.
 */
@Composable
fun FragmentHomev2ComposeGalleryGradient(){
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Black.copy(alpha = 0.0f), // completamente trasparente
                        Color.Black.copy(alpha = 0.9f)  // semi-trasparente
                    )
                )
            )
    )
}

/**
 * Bottom info block with the gradient, the title and the indicator row. It draws nothing until the
 * news list is loaded.
 */
@Composable
fun FragmentHomev2ComposeGalleryInfo(
    currentSelected: MutableState<Int>,
    lastNews: MutableState<List<LastNews>?>,
    viewPagerScrollTo: (index: Int) -> Unit,
    fontFamily: FontFamily
){
    // The !! reads below depend on this check. They read the state again in the same composition,
    // after it has been found non-null.
    if(lastNews.value == null) return


    // Gradient from transparent to opaque over the image
    FragmentHomev2ComposeGalleryGradient()

    // Transparent bottom
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.BottomCenter) {

        // The column stacks the title, a 7dp gap, the dots and a final 7dp gap, centred
        // horizontally.
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // Show the title of the article
            FragmentHomev2ComposeGalleryTitle(currentSelected,lastNews.value!!,fontFamily)

            // Slight spacer
            Spacer(modifier = Modifier.height(7.dp))

            // Indicator
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each dot compares its list position with currentSelected. Exactly one dot is
                // highlighted while the index is in range.
                lastNews.value!!.forEachIndexed {
                        index,item ->

                    FragmentHomev2ComposeGalleryIndicator(index,currentSelected)

                }
            }

            // Last spacer
            Spacer(modifier = Modifier.height(7.dp))
        }
    }
}
