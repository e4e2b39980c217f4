/*
 * Draws a rounded, clickable tab whose selection comes from a shared string state. The tab counts
 * as selected while that state equals rif. Clicking writes rif into the state, so every button
 * reading the same state recomposes and animates its gradient toward the selected or unselected
 * colours.
 */
package com.taldario.step_counter.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun StepsCounterViewSwitcherButton(title : String,rif:String,current: MutableState<String>){

    // Bottom gradient colour: the parsed hex colour at alpha 0.4 when selected, otherwise white at
    // alpha 0.1. The change animates over 300 ms.
    val backgroundColor1 = animateColorAsState(targetValue = (if (current.value == rif) {Color(android.graphics.Color.parseColor("#2C2B7B"))} else {Color(android.graphics.Color.parseColor("#ffffff"))}).copy(alpha = if (current.value == rif) {0.4f}else{0.1f}), animationSpec = tween(easing = LinearOutSlowInEasing, durationMillis = 300))
    // Top gradient colour: alpha 0.2 when selected and 0.0 when not, so an unselected tab fades
    // from transparent down to a faint white.
    val backgroundColor2 = animateColorAsState(targetValue = (if (current.value == rif) {Color(android.graphics.Color.parseColor("#2C2B7B"))} else {Color(android.graphics.Color.parseColor("#ffffff"))}).copy(alpha = if (current.value == rif) {0.2f}else{0.0f}), animationSpec = tween(easing = LinearOutSlowInEasing, durationMillis = 300))

    // One radius drives the clip, the border shape and the inner padding, so all three stay in
    // step.
    val cornersize = 10.dp

    // Modifier order matters: clipping before clickable and background keeps the ripple and fill
    // inside the rounded corners, and the border is drawn over the fill.
    Box(modifier = Modifier
        .defaultMinSize(minWidth = 100.dp)
        .clip(RoundedCornerShape(cornersize))
        .clickable {
            // If several buttons share this state and have distinct rif values, only the clicked
            // one reads as selected.
            current.value = rif
        }
        .background(brush = Brush.verticalGradient(listOf(backgroundColor2.value, backgroundColor1.value)))
        .border(1.dp, SolidColor(Color.White.copy(alpha = 0.1f)), RoundedCornerShape(cornersize))
        .padding(cornersize), contentAlignment = Alignment.Center){

        Row(modifier = Modifier
            .padding(horizontal = cornersize, vertical = 5.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(title, color = Color.White, fontSize = 15.sp)
        }
    }
}
