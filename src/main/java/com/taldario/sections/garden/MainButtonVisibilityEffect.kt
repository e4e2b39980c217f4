package com.taldario.sections.garden

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Risultato del DisposableEffect di DynamicShareItemComposeMainButton: alla dismissione aggiorna la visibilità dei pulsanti flottanti. */
class MainButtonVisibilityEffect(
    private val scrollState: ScrollState,
    private val scrollTriggerValue: Int,
    private val showFloatingButtons: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Same rule as in ScrollVisibilityEffect: visible only when scrollState.value is greater
        // than scrollTriggerValue. Equal or lower hides the buttons.
        showFloatingButtons.value = scrollState.value > scrollTriggerValue
    }
}
