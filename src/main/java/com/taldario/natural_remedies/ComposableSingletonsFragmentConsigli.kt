package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

/// <summary>
/// - Composable Singletons: Fragment Consigli
/// </summary>
internal val fragmentConsigliLambda1: @Composable () -> Unit = {
}
