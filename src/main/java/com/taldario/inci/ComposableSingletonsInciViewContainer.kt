/*
 * Holds three reusable white, rounded Material icons: back arrow, search and clear, each built
 * once as a top-level val.
 */
package com.taldario.inci

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Clear
import androidx.compose.material.icons.rounded.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * contentDescription is null, so accessibility services treat the icon as decorative, and any
 * spoken label has to come from the enclosing element.
 */
val inciViewContainerLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.ArrowBack,
        contentDescription = null,
        tint = Color.White
    )
}

val inciViewContainerLambda2: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Search,
        contentDescription = null,
        tint = Color.White
    )
}

/**
 * Like the other two, the tint is fixed to white, so the icon shows only against a background that
 * contrasts with white.
 */
val inciViewContainerLambda3: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Rounded.Clear,
        contentDescription = null,
        tint = Color.White
    )
}
