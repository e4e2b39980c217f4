/*
 * Shows the notice only when today's step count is at or above the shared target. Both values are
 * read on each recomposition, so the notice appears as soon as dailyData changes.
 */
package com.taldario.step_counter.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.natural_remedies.R
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsLanguage

/**
 * A notice, with a star, once today's steps reach the daily target.
 */
@Composable
fun TargetReached(viewModelData: DataViewModel) {
    val context = LocalContext.current
    // The comparison includes equality: with a target of 10000, exactly 10000 steps already shows
    // the star.
    if (viewModelData.dailyData.value.steps >= StepsApi.Shared.stepsTarget) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The star is decorative, so it gives accessibility services no content description.
            Image(painterResource(R.drawable.star), contentDescription = null, modifier = Modifier.size(30.dp))
            Spacer(Modifier.width(10.dp))
            Text(StepsLanguage.Shared.get(context, "target_reached"), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
