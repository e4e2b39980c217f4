package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

/// <summary>
/// - Composable Singletons: Fragment Detail View
/// </summary>
internal val fragmentDetailViewLambda1: @Composable () -> Unit = {
}
