/*
 * Draws a tappable pill-shaped text label with a translucent white border and a white gradient
 * that fades from top to bottom, and calls the supplied onClick when pressed.
 */
package com.taldario.water.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SingleButton(
    title : String, onClick : () -> Unit
){

    // Clipping comes first so the gradient background stays inside the rounded shape. The gradient
    // runs from 40 percent opaque white at the top to fully transparent at the bottom, and the
    // label is never narrower than 150dp.
    val basetTextModifier = Modifier
        .defaultMinSize(minWidth = 150.dp)
        .clip(RoundedCornerShape(50))
        .border(1.dp, Color.White.copy(0.3f), shape = RoundedCornerShape(50))
        .background(Brush.verticalGradient(colors = listOf(
            Color(android.graphics.Color.parseColor("#ffffff")).copy(0.4f),
            Color(android.graphics.Color.parseColor("#ffffff")).copy(0.0f)
        )))
    // clickable is applied before padding, so the whole padded area inside the clipped pill
    // responds to taps, not just the text.
    Text(
        title,
        modifier = basetTextModifier
            .clickable {
                onClick()

            }
            .padding(horizontal = 20.dp, vertical = 12.dp)
        ,
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
}
