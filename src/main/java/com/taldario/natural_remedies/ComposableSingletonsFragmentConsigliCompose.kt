package com.taldario.natural_remedies

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/// <summary>
/// - Composable Singletons: Fragment Consigli Compose
/// </summary>
internal val fragmentConsigliComposeLambda1: @Composable LazyGridItemScope.(Int) -> Unit = {
    Fragment_Consigli_Compose_Card_Placeholder()
}
