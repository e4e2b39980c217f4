package com.taldario.natural_remedies

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/// <summary>
/// - Composable Singletons: LastNewsViewV2 Container
/// </summary>
internal val lastNewsViewV2ContainerLambda1: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Info",
        tint = Color.White
    )
}
