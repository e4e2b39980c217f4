/*
 * Suspends 200 ms and clears lightItem to an empty string, then suspends another 100 ms before
 * setting pendingAnimation to false, so the flag stays true for the full 300 ms.
 */
package com.taldario.game.color_sequence

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Handle light shutdown animation
class ColorGameLightAnimation(
    private val lightItem: MutableState<String>,
    private val pendingAnimation: MutableState<Boolean>
) {
    suspend fun run() {
        delay(200)
        lightItem.value = ""
        delay(100)
        pendingAnimation.value = false
    }
}
