/*
 * Adds pause and info icon buttons to a top bar row. Each click sets its own dialog flag to true
 * through a companion helper. Showing the dialog and clearing the flag are left to whatever reads
 * these MutableState values.
 */
package com.taldario.game.find_the_sums

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Pause
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Ações da TopBar: pausa e informações
internal class FindTheSumsTopBarActions(
    private val showPauseDialog: MutableState<Boolean>,
    private val showInfoDialog: MutableState<Boolean>
) {
    @Composable
    operator fun RowScope.invoke() {
        // Named, stable callbacks for the action buttons
        val onPauseClick = remember { { FindTheSumsTopBarActions.openPauseDialog(showPauseDialog) } }
        IconButton(onClick = onPauseClick) { Icon(Icons.Filled.Pause, null) }
        // A key-less remember keeps the lambda from the first composition, so it stays bound to
        // the state object captured then.
        val onInfoClick = remember { { FindTheSumsTopBarActions.openInfoDialog(showInfoDialog) } }
        IconButton(onClick = onInfoClick) { Icon(Icons.Filled.Info, null) }
    }

    /**
     * Named callbacks for the action buttons, called from remembered lambdas.
     */
    companion object {
        /**
         * Both helpers only ever write true, so a second tap on an open dialog writes an equal
         * value and changes nothing.
         */
        @JvmStatic
        fun openPauseDialog(state: MutableState<Boolean>) {
            state.value = true
        }

        @JvmStatic
        fun openInfoDialog(state: MutableState<Boolean>) {
            state.value = true
        }
    }
}
