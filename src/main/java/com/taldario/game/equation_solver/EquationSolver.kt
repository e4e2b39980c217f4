/*
 * Hosts an equation-solver screen: it logs a view event, opens a difficulty picker, and renders
 * the solver composable inside an AppCompat-themed ad container. The picker writes "easy" or
 * "advanced" into a Compose state that the composable receives, so the screen recomposes once a
 * level is chosen.
 */
package com.taldario.game.equation_solver

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer

class EquationSolver : ComponentActivity() {
    /**
     * Holds an empty string until the user picks a level; the composable gets this same state
     * object, not a copy of its value.
     */
    val levelType: MutableState<String> = mutableStateOf("")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _ApiV2.LogEvent(this, "equationSolver", "appView")
        showLevelDialog()
        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    EquationSolverContainer(levelType)
                }
            }
        }
    }

    private fun showLevelDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(Language.getInstance(this).get_("sudoku_difficult"))
        // Back presses and outside taps cannot dismiss the dialog, so it stays open until a level
        // is chosen.
        builder.setCancelable(false)
        builder.setItems(
            arrayOf(
                Language.getInstance(this).get_("sudoku_facile"),
                Language.getInstance(this).get_("sudoku_difficile")
            )
        ) { _, choice ->
            if (choice == 0) {
                levelType.value = "easy"
            }
            if (choice == 1) {
                levelType.value = "advanced"
            }
        }
        builder.create().show()
    }

}
