/*
 * Shows one text label inside a Row, filled with the string the game's translations give for the
 * key start through translate and the context.
 */
package com.taldario.game.color_sequence

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.taldario.game.words_finder.translate

class ColorGameStartText(
    private val game: MutableState<ColorSequenceStruct>,
    private val context: Context
) {
    @Composable
    fun RowScope.Content() {
        Text(
            game.value.translations.translate(context, "start")
        )
    }
}
