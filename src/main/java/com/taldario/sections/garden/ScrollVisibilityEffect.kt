package com.taldario.sections.garden

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Risultato del DisposableEffect di DynamicShareItemComposeItems: alla dismissione aggiorna la visibilità dei pulsanti flottanti. */
class ScrollVisibilityEffect(
    private val scrollState: ScrollState,
    private val scrollTriggerValue: Int,
    private val showFloatingButtons: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // This runs when the effect leaves or restarts. The buttons show only when the scroll is
        // strictly past scrollTriggerValue, so a scroll equal to it hides them.
        showFloatingButtons.value = scrollState.value > scrollTriggerValue
    }
}
