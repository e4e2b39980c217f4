package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

/// <summary>
/// - Composable Singletons: Fragment VitaSana
/// </summary>
internal val fragmentVitaSanaLambda1: @Composable () -> Unit = {
    Fragment_VitaSana_ComposeContainer()
}
