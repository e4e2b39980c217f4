/*
 * Shows a row's image full-screen in a dialog and animates it in on first composition, growing it
 * from 90% to full size while sliding it 200 pixels down into place over 300 ms. The caller's
 * zoomImage flag is the only link back: a back press, a tap outside or a tap on the image each set
 * it to false.
 */
package com.taldario.sections.garden

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage

@Composable
fun DetailImageZoom(
    zoomImage: MutableState<Boolean>,
    row: DataStruct
){
    // Starts false so the first frame uses the start values, and flipping it once after
    // composition makes both animations run.
    var animate = remember { mutableStateOf(false) }
    // Despite its name, this value sets the image's scale, going from 0.9 to 1.
    val mainButtonElevation by animateFloatAsState(
        targetValue = if (animate.value) 1f else 0.9f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    // Vertical offset in pixels, going from -200 (above its resting place) to 0.
    val mainButtonTranslation by animateFloatAsState(
        targetValue = if (animate.value) 0f else -200f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )

    // When the composable is launched, set animate to true
    LaunchedEffect(Unit) {
        // Runs only once, because the key is Unit and remember keeps animate true, so
        // recomposition does not replay the entrance.
        animate.value = true
    }

    // usePlatformDefaultWidth false lets the dialog span the whole screen width instead of the
    // platform's default dialog width.
    Dialog(
        onDismissRequest = { zoomImage.value = false },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // ContentScale.Fit shows the whole image inside the screen without cropping.
        AsyncImage(
            model = row.image.url(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer  {
                    // Using the same factor on both axes keeps the aspect ratio.
                    scaleY = mainButtonElevation
                    scaleX = mainButtonElevation
                    translationY = mainButtonTranslation
                }
                .clickable(onClick = {
                    zoomImage.value = false
                }),
            contentScale = ContentScale.Fit
        )
    }
}
