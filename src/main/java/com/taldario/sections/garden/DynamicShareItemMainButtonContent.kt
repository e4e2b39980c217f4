/*
 * Draws a 70 dp circular toggle button. Each click flips the caller-owned show state, and the same
 * state picks the icon: Close while show is true, Share otherwise. Other composables that read
 * show therefore react to every tap.
 */
package com.taldario.sections.garden

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Contenuto del bottone principale di DynamicShareItemCompose: apre/chiude i pulsanti di condivisione. */
internal class DynamicShareItemMainButtonContent(
    private val show: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Modifier order matters here: clip comes before background, so the fill is painted as a
        // circle. Clickable sits after the clip, so its ripple stays inside the circle. The click
        // lambda is rebuilt only when a different state object is passed.
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .background(Color(android.graphics.Color.parseColor("#F76144")))
                .size(70.dp)
                .clickable(onClick = remember(show) { { show.value = !show.value } }),
            contentAlignment = Alignment.Center
        ) {
            // Reading show.value subscribes this composable to the state, so each toggle
            // recomposes it and swaps the icon. Both branches keep the same "Share" content
            // description.
            if (show.value) {
                Icon(Icons.Filled.Close, "Share", Modifier.size(25.dp), tint = Color.White)
            } else {
                Icon(Icons.Filled.Share, "Share", Modifier.size(25.dp), tint = Color.White)
            }
        }
    }
}
