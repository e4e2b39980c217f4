package com.taldario.natural_remedies

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/// <summary>
/// - Composable Singletons: Fragment DetailView LangaugeSwitcher
/// </summary>
internal val fragmentDetailViewLangaugeSwitcherLambda1: @Composable RowScope.() -> Unit = {
    Icon(imageVector = Icons.Rounded.Refresh, contentDescription = null)
    Text(text = "Cambiar a inglés", modifier = Modifier.padding(horizontal = 5.dp, vertical = 7.dp))
}
