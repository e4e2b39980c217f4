/*
 * Shows an ingredient section that starts collapsed. The open flag lives in remembered state, so
 * it survives recomposition but resets when the composable leaves the composition. Tapping the
 * title flips the flag, and the body text with its top spacer appears or disappears.
 */
package com.taldario.natural_remedies.shop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The product's ingredient list (INCI): its title, which shows or hides the list on a tap.
 */
@Composable
fun ShopDetailInci(data: MODULEINCI) {
    val open = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(text = data.title, fontSize = 20.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.clickable { open.value = !open.value })
        if (open.value) {
            Spacer(Modifier.height(10.dp))
            Text(text = data.text, fontSize = 15.sp, lineHeight = 22.sp)
        }
        // The bottom gap is kept in both states, separating this section from the next.
        Spacer(Modifier.height(30.dp))
    }
}
