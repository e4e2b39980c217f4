/*
 * Draws the level's target number as stacked circles: a 160dp holder, a 150dp dark filled disc,
 * and a 140dp ring whose border is a radial gradient, with the number centred on top. Because
 * currentSumTarget.value is read during composition, the item recomposes whenever the target
 * changes.
 */
package com.taldario.game.find_the_sums

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Item de objetivo/target com visual circular
internal class FindTheSumsTargetItem(
    private val currentSumTarget: MutableState<Int>
) {
    @Composable
    operator fun LazyGridItemScope.invoke() {
        // These are hex strings parsed by android.graphics.Color.parseColor; the 150dp disc
        // repeats the startC literal, so the two must be changed together.
        val startC = "#223152"
        val endC = "#00CEF0"
        // The bottom padding of 0dp adds nothing; the 160dp box leaves 5dp around the 150dp disc
        // on each side.
        Box(modifier = Modifier
            .size(160.dp)
            .padding(bottom = 0.dp), contentAlignment = Alignment.Center) {
            Box(modifier = Modifier
                .size(150.dp)
                .clip(CircleShape)
                .background(Color(android.graphics.Color.parseColor("#223152"))), contentAlignment = Alignment.Center) {
                // Gradient stops run from opaque startC at the centre, through transparent endC,
                // to endC at 70% alpha at the edge; a 30dp border on a 140dp circle paints only
                // radii 40dp to 70dp.
                Box(modifier = Modifier
                    .size(140.dp)
                    .clip(CircleShape)
                    .border(
                        30.dp, brush = Brush.radialGradient(colors = listOf(Color(
                            android.graphics.Color.parseColor(startC)).copy(alpha = 1f), Color(
                            android.graphics.Color.parseColor(endC)).copy(alpha = 0.0f),
                            Color(
                            android.graphics.Color.parseColor(endC)).copy(alpha = 0.7f))),
                        CircleShape
                    )
                )
                // The text is a sibling of the ring inside the 150dp box, so it is centred and
                // drawn over the ring.
                Text("${currentSumTarget.value}", color = Color.White, fontSize = 50.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}
