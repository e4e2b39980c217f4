/*
 * Shows a top-bar text button whose label comes from getLocalizedString and is uppercased with the
 * current locale, only while hasPressed is false. A tap sets isPlaying and hasPressed at once, so
 * the button disappears on the next recomposition.
 */
package com.taldario.natural_remedies

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp

import com.taldario.game.flow_direction.FlowDirectionComposeUtils.getLocalizedString

class ColorTopBarActions(
    private val hasPressed: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val context: Context
) {

    @Composable
    operator fun invoke(topAppBar: RowScope) {

        if (!hasPressed.value) {
            IconButton(
                { setPressedAndPlaying(isPlaying, hasPressed) },
                content = {
                    val text = getLocalizedString(context, "inizia_", "get_(...)")
                    Text(text.toUpperCase(Locale.current),  Modifier.padding(10.dp), Color.White)
                }
            )
        }
    }

    companion object {
        /**
         * Unlike onPressStart in ButtonStartContent, this does not touch the animation value or
         * wait 350 ms; isPlaying becomes true immediately.
         */
        fun setPressedAndPlaying(isPlaying: MutableState<Boolean>, hasPressed: MutableState<Boolean>) {
            isPlaying.value = true
            hasPressed.value = true
        }
    }
}
