package com.taldario.game.find_the_sums

import android.app.Activity
import android.content.Context
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// Botão de saída: finaliza a activity quando o context for uma Activity
internal class FindTheSumsExitButton(private val context: Context) {
    @Composable
    operator fun invoke() {
        // Remember a lambda so we don't allocate a new one on every recomposition
        val onClick = remember(context) { { finishActivity(context) } }
        IconButton(onClick = onClick) { Icon(Icons.Filled.Close, null) }
    }

    /**
     * Finishes the context when it is an Activity.
     */
    companion object {
        /**
         * Does nothing when the context is not itself an Activity, such as a wrapper around one,
         * so the button then has no effect.
         */
        @JvmStatic
        fun finishActivity(context: Context) {
            (context as? Activity)?.finish()
        }
    }
}
