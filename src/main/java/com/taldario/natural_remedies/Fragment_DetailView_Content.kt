/*
 * Renders one detail entry as a vertical run of composables: an optional heading with a thin
 * divider, optional body text, then a red separator bar. It emits its children directly with no
 * enclosing layout, so the caller's container decides how they are arranged.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.data_structs.GenericDetail

@Composable
fun Fragment_DetailView_Content(data:GenericDetail) {
    Spacer(Modifier.height(10.dp))
    // When title is null, the heading, its divider and the spacing around them are all skipped,
    // leaving only the top 10dp gap before the text.
    data.title?.let {
        Text(text = it, Modifier.padding(horizontal = 20.dp), color = Color(android.graphics.Color.parseColor("#2e3940")), fontSize = 24.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(10.dp))
        // Padding is applied before background, so this 1dp line at 10% black is inset 20dp on
        // each side.
        Box(Modifier.padding(horizontal = 20.dp).background(Color.Black.copy(alpha = 0.1f)).fillMaxWidth().height(1.dp))
        Spacer(Modifier.height(20.dp))
    }
    data.text?.let {
        Text(text = it, Modifier.padding(horizontal = 20.dp), color = Color(android.graphics.Color.parseColor("#434f56")), fontSize = 17.sp, lineHeight = 35.sp)
    }
    Spacer(Modifier.height(20.dp))
    // Emitted even when both title and text are null, so every entry ends with a 5dp red bar
    // between 20dp gaps.
    Box(
        Modifier.background(Color.Red)
            .fillMaxWidth().height(5.dp))
    Spacer(Modifier.height(20.dp))
}
