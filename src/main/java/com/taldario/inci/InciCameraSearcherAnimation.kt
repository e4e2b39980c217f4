/*
 * Shows a grey outlined magnifier icon that keeps sliding left and right as a busy indicator. An
 * infinite transition moves an offset linearly from -60 to 60 over 900 ms and back again, and the
 * icon's graphics layer applies that offset as a horizontal shift.
 */
package com.taldario.inci

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

/**
 * While the label's ingredients are being matched: a magnifier sweeping left and right.
 */
@Composable
fun InciCameraSearcherAnimation() {
    val sweep = rememberInfiniteTransition(label = "inciSearcher")
    // With RepeatMode.Reverse, one full left-right-left cycle takes 1800 ms.
    val offset = sweep.animateFloat(
        initialValue = -60f,
        targetValue = 60f,
        animationSpec = infiniteRepeatable(tween(900, easing = LinearEasing), RepeatMode.Reverse),
        label = "inciSearcherOffset"
    )
    // Reading offset.value inside graphicsLayer applies each frame in the layer instead of
    // recomposing the icon. Multiplying by density turns the dp offset into pixels: 60 at density
    // 2 gives 120 px.
    Icon(
        imageVector = Icons.Outlined.Search,
        contentDescription = null,
        tint = Color.Black.copy(alpha = 0.6f),
        modifier = Modifier
            .padding(20.dp)
            .size(50.dp)
            .graphicsLayer { translationX = offset.value * density }
    )
}
