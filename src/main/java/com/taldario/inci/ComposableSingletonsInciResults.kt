/*
 * Holds one reusable lazy-list item that is nothing but a full-width blank gap 500 dp tall.
 */
package com.taldario.inci

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A top-level val is created once, so every list that uses it gets the same lambda instance.
 */
val inciResultsLambda1: @Composable LazyItemScope.() -> Unit = {
    Spacer(
        modifier = Modifier
            .fillMaxWidth()
            .height(500.dp)
    )
}
