/*
 * Draws one selectable tab in a tag bar: a title above a 30dp underline that animates in when
 * index matches the shared currentSelected value. Tabs that share one MutableState act as a
 * single-selection group. Tapping a tab writes its index, and each tab then recomposes and
 * animates its underline toward 1 or 0.
 */
package com.taldario.natural_remedies

import android.graphics.Color
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun AllToolsViewTagRow(index: Int, row: AllToolsViewTagsStruct,  currentSelected: MutableState<Int>) {

    // The hex string is parsed only once, thanks to remember. parseColor returns an ARGB Int,
    // which is later wrapped in a Compose Color.
    val color = remember { Color.parseColor("#FC6F27") }

    val targetValue = if (currentSelected.value == index) 1f else 0f
    val animationSpec = tween<Float>(
        durationMillis = 150,
        easing = LinearOutSlowInEasing
    )
    // Animates over 150ms with LinearOutSlowIn easing whenever the selection changes this tab's
    // target.
    val animationProgress by animateFloatAsState(animationSpec = animationSpec, targetValue =  targetValue)

    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start, modifier = Modifier
        .height(70.dp)
        .clickable {
            currentSelected.value = index
        }
        .padding(horizontal = 15.dp)) {
        Text(row.title, fontWeight = FontWeight.SemiBold, fontSize = 17.sp)
        Box(modifier = Modifier
            .width(30.dp)
            .height(3.dp)
            .graphicsLayer {
                scaleX = animationProgress

                // slide in from the left while scaling up
                val offset = -30.dp.toPx()
                // Scaling is around the centre, so the bar is also shifted left by half its
                // missing width. At progress 0.5 the bar is 15dp wide, centred at 15dp, and
                // shifted by -7.5dp, so its left edge stays at 0.
                translationX = (1 - animationProgress) * offset / 2
            }
            .background(
                if (currentSelected.value == index) androidx.compose.ui.graphics.Color(
                    color
                ) else androidx.compose.ui.graphics.Color.Transparent))
    }

}
