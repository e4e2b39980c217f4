/*
 * Draws pill-shaped toggle buttons in three sizes that share one look: a translucent white border,
 * a vertical gradient that depends on `selected`, and white semibold 15sp text. None of them holds
 * state. The caller decides which button is selected and recomposes with the new `selected` value.
 * A tap only passes the button's `rif` to `callback`. Modifier order is the same in each: outer
 * margin, clip, border, background, click area, inner padding.
 */
package com.taldario.water.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Full-size button with a leading settings icon. The minimum width keeps buttons in a row roughly
 * equal even with short titles.
 */
@Composable
fun SwitchButton(rif: String,  title: String, selected: Boolean, callback: (String) -> Unit) {
    // The 7dp padding comes before clip and clickable, so it acts as a margin outside the pill
    // that is neither drawn nor tappable. defaultMinSize then applies to the pill alone. The pill
    // is at least 140dp wide, so its total footprint is at least 154dp. The clickable comes before
    // the inner 20dp×12dp padding, so that padding is part of the tap area.
    Row(
        modifier = Modifier
            .padding(7.dp, 7.dp)
            .defaultMinSize(minWidth = 140.dp)
            .clip(RoundedCornerShape(50))
            .border(1.dp, Color.White.copy(0.6f), RoundedCornerShape(50))
            .background(
                Brush.verticalGradient(
                    colors =
                    if (selected) listOf(Color(android.graphics.Color.parseColor("#E35B02")).copy(0.9f), Color(android.graphics.Color.parseColor("#F34033")).copy(0.9f))
                    else listOf(Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.1f), Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.0f))
                )
            )
            .clickable { callback(rif) }
            .padding(20.dp, 12.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null description, accessibility services skip the icon and read only the title.
        Icon(
            Icons.Rounded.Settings,
            contentDescription = null,
            tint = Color.White
        )
        // Sets the gap between icon and title. The Row centres the icon, gap and text as one
        // group.
        Spacer(Modifier.width(5.dp))
        Text(
            title,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

    }
}

/**
 * Same pill as SwitchButton, with the same margin, 140dp minimum width, gradient and click
 * handling, but it shows only the title.
 */
@Composable
fun SwitchButtonNoIcon(rif: String,  title: String, selected: Boolean, callback: (String) -> Unit) {
    Row(
        modifier = Modifier
            .padding(7.dp, 7.dp)
            .defaultMinSize(minWidth = 140.dp)
            .clip(RoundedCornerShape(50))
            .border(1.dp, Color.White.copy(0.6f), RoundedCornerShape(50))
            .background(
                Brush.verticalGradient(
                    colors =
                    if (selected) listOf(Color(android.graphics.Color.parseColor("#E35B02")).copy(0.9f), Color(android.graphics.Color.parseColor("#F34033")).copy(0.9f))
                    else listOf(Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.1f), Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.0f))
                )
            )
            .clickable { callback(rif) }
            .padding(20.dp, 12.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

    }
}

/**
 * Compact variant drawn directly on the Text, with no Row and no minimum width. Its width follows
 * the title plus 40dp of inner horizontal padding.
 */
@Composable
fun SwitchButtonSmall(rif: String,  title: String, selected: Boolean, callback: (String) -> Unit) {
    // The chain has the same order as the larger buttons, with smaller values: a 3dp×5dp outer
    // margin that is not tappable, then a 20dp×8dp inner padding that is tappable. When selected,
    // the gradient uses two fixed colours at 90% alpha. Otherwise it uses white fading from 10%
    // alpha to transparent.
    Text(
            title,
            modifier = Modifier
            .padding(3.dp, 5.dp)
            .clip(RoundedCornerShape(50))
            .border(1.dp, Color.White.copy(0.6f), RoundedCornerShape(50))
            .background(
                Brush.verticalGradient(
                    colors =
                    if (selected) listOf(Color(android.graphics.Color.parseColor("#E35B02")).copy(0.9f), Color(android.graphics.Color.parseColor("#F34033")).copy(0.9f))
                    else listOf(Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.1f), Color(android.graphics.Color.parseColor("#FFFFFF")).copy(0.0f))
                )
            )
            .clickable { callback(rif) }
            .padding(20.dp, 8.dp),
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
    )
}
