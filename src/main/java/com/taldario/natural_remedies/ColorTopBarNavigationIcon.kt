/*
 * Renders a close icon button that calls the supplied onClose callback on every tap; the icon has
 * no content description.
 */
package com.taldario.natural_remedies

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable

class ColorTopBarNavigationIcon(private val onClose: () -> Unit) {

    @Composable
    operator fun invoke() {
        IconButton(onClick = { onClose() }, content = { Icon(Icons.Rounded.Close, contentDescription = null) })
    }

}
