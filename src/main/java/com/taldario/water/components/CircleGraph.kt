/*
 * Draws today's progress as a ring with an inner gradient disc cut by a clip rectangle that moves
 * with the percentage, then shows the percentage as text under it. While todayWaterLoading is
 * true, a plain circular outline and a blank rounded bar take the place of the graph and the text.
 * Both values are read from MutableState, so changing either one makes the composable draw again.
 */
package com.taldario.water.components

import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.floor

/**
 * Circular graph showing today's percentage, with a placeholder while loading
 */
@Composable
fun CircleGraph(percentage: MutableState<Float>, todayWaterLoading: MutableState<Boolean>) {

    rememberInfiniteTransition(label = "")

    Column(
        modifier = Modifier
        .fillMaxWidth(),

    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
) {

        if (todayWaterLoading.value) {
            // The outline is 150dp high with a 1:1 aspect ratio, the same height as the Canvas, so
            // the layout keeps its height when loading ends.
            Box(
                modifier = Modifier.clip(CircleShape)
                    .border(2.dp, Color.White.copy(alpha = 0.2f), CircleShape)
                    .height(150.dp)
                    .aspectRatio(1.0f),
                )
        } else {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),

            ) {

                val stroke = 3.dp.toPx()
                // Subtracting the stroke width from half the height keeps the ring inside the
                // canvas at the top and bottom; the width fills the row and the circle stays
                // centred.
                val radius = size.height / 2 - stroke

                drawCircle(
                    color = Color.White.copy(alpha = 0.5f),
                    radius = radius,
                    center = Offset(size.width / 2, size.height / 2),
                    style = Stroke(
                        width = stroke
                    )
                )

                // clip is a y offset from the top that grows as the percentage falls: with a
                // 150-pixel canvas, 0.25 gives 112.5 and 1.0 gives 0. It becomes the rect's top
                // edge with ClipOp.Difference. A value above 1 makes it negative.
                val clip = size.height * (1 - percentage.value.toFloat())
                clipRect(0f, clip, size.width, 0f, ClipOp.Difference) {

                    val c = listOf(
                        Color.White.copy(alpha = 0.8f),
                        Color.White.copy(alpha = 0.2f),
                    )

                    // The disc is 90% of the ring's radius, which leaves a gap between the fill
                    // and the outline.
                    drawCircle(
                        brush = Brush.horizontalGradient(colors = c),
                        radius = radius * 0.9f,
                        center = Offset(size.width / 2, size.height / 2),
                        )
                }

            }
        }

        Spacer(Modifier.fillMaxWidth().height(20.dp))


        if (todayWaterLoading.value) {
            // A single space at 30sp, on a 100dp rounded background, keeps the text's line height
            // so nothing moves when the real percentage appears.
            Text(
                " ",
                modifier = Modifier
                    .clip(RoundedCornerShape(10.dp))
                    .background(Color.White.copy(alpha = 0.2f))
                    .width(100.dp),
                fontSize = 30.sp
            )
        } else {
            // floor rounds down, so 0.999 shows "99%" and 0.456 shows "45%"; reaching "100%" needs
            // at least 1.0, and larger values go above it.
            Text(
                "${floor(percentage.value * 100).toInt()}%",
                color = Color.White,
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        Spacer(Modifier.fillMaxWidth().height(10.dp))
    }
}
