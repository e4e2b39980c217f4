package com.taldario.natural_remedies

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Share
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/// <summary>
/// - Composable Singletons: Fragment Detail View Zoom
/// </summary>
internal val fragmentDetailViewZoomLambda1: @Composable () -> Unit = {
    // Close Icon
    Icon(imageVector = Icons.Rounded.Close, contentDescription = null, modifier = Modifier.padding(10.dp), tint = Color.White)
}

/// <summary>
/// - Composable Singletons: Fragment Detail View Zoom
/// </summary>
internal val fragmentDetailViewZoomLambda2: @Composable () -> Unit = {
    //Share Icon
    Icon(imageVector = Icons.Rounded.Share, contentDescription = null, modifier = Modifier.padding(20.dp), tint = Color.White)
}
