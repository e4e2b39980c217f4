package com.taldario.natural_remedies

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/** The theme the Compose screens are drawn in: the Material defaults. */
@Composable
fun KaleidosTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
