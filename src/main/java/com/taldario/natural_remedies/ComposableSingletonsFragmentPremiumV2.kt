package com.taldario.natural_remedies

import androidx.compose.runtime.Composable

/// <summary>
/// - Composable Singletons: Fragment Premium V2
/// </summary>
internal val fragmentPremiumV2Lambda1: @Composable () -> Unit = {
    Fragment_Premium_V2_Home()
}
