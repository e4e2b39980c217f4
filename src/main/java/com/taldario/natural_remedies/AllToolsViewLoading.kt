/*
 * Draws four placeholder bars with the Accompanist fade effect: one 70 dp bar followed by three
 * 100 dp bars, each inset by 7 dp and stretched to full width. The boxes are emitted directly with
 * no Column or Row, so the calling layout decides how they stack. Because visible is fixed to
 * true, the fade keeps running for as long as this composable stays in composition.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder

@Composable
fun AllToolsViewLoading() {
    // Padding is applied before height, so the 7 dp inset lies outside the 70 dp bar, and the bar
    // takes 84 dp of vertical space.
    Box(
        Modifier
            .padding(7.dp)
            .height(70.dp)
            .placeholder(
                visible = true,
                color = Color.Black.copy(alpha = 0.1f),
                highlight = PlaceholderHighlight.fade(
                    highlightColor = Color.Black.copy(alpha = 0.2f),
                ),
            )
            .fillMaxWidth())
    // The other three bars are identical and taller, each taking 100 dp plus 14 dp of padding.
    // They use the same fade between 0.1 and 0.2 alpha black.
    Box(
        Modifier
            .padding(7.dp)
            .height(100.dp)
            .placeholder(
                visible = true,
                color = Color.Black.copy(alpha = 0.1f),
                highlight = PlaceholderHighlight.fade(
                    highlightColor = Color.Black.copy(alpha = 0.2f),
                ),
            )
            .fillMaxWidth())
    Box(
        Modifier
            .padding(7.dp)
            .height(100.dp)
            .placeholder(
                visible = true,
                color = Color.Black.copy(alpha = 0.1f),
                highlight = PlaceholderHighlight.fade(
                    highlightColor = Color.Black.copy(alpha = 0.2f),
                ),
            )
            .fillMaxWidth())
    Box(
        Modifier
            .padding(7.dp)
            .height(100.dp)
            .placeholder(
                visible = true,
                color = Color.Black.copy(alpha = 0.1f),
                highlight = PlaceholderHighlight.fade(
                    highlightColor = Color.Black.copy(alpha = 0.2f),
                ),
            )
            .fillMaxWidth())
}
