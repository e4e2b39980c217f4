/*
 * Draws one 52 dp circular share button filled with the caller's hex color string, which runs
 * onClick when tapped. It layers an optional white vector icon and an optional painter image in
 * the center. Passing both draws both, stacked. Passing neither leaves a plain colored circle that
 * can still be clicked.
 */
package com.taldario.sections.garden

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Contenuto del bottone share singolo: cerchio colorato con icona vettoriale e/o immagine. */
internal class ShareSingleItemContent(
    private val bgColor: String,
    private val onClick: () -> Unit,
    private val vector: ImageVector?,
    private val image: Painter?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vector = vector
        val painter = image
        // parseColor throws IllegalArgumentException when bgColor is not a color string it can
        // parse, so a bad value fails during composition. The click wrapper is rebuilt only when a
        // new onClick instance arrives.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(Color(android.graphics.Color.parseColor(bgColor)))
                .clickable(onClick = remember(onClick) { { onClick() } }),
            contentAlignment = Alignment.Center
        ) {
            if (vector != null) {
                // The icon is 60% of the 52 dp width, about 31 dp.
                Icon(vector, "Share", Modifier.fillMaxWidth(0.6f), tint = Color.White)
            }
            if (painter != null) {
                // The image is 50% of the width, 26 dp. It is drawn after the icon, so it sits on
                // top when both are present.
                Image(painter, "", Modifier.fillMaxWidth(0.5f))
            }
        }
    }
}
