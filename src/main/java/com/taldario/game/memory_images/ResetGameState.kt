/*
 * Refreshes the game data through memoryImagesFetchData, then resets level and points to zero,
 * empties the card slots and the open-card map, and hides the end popup.
 */
package com.taldario.game.memory_images

import android.content.Context
import androidx.compose.runtime.MutableState

// Reloads the game data, then starts over from the first level
internal suspend fun resetGameState(
    currentlevel: MutableState<Int>,
    points: MutableState<Int>,
    slots: MutableState<MemorySlot>,
    openCards: MutableState<Map<String, Boolean>>,
    showEndPopup: MutableState<Boolean>,
    canPlay: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    context: Context,
    data: MutableState<MemoryImagesStruct>
) {
    // The fetch finishes before any reset is written. If it throws, the old level, points and
    // slots stay as they were.
    memoryImagesFetchData(canPlay, loading, context, data)
    currentlevel.let { it.value = 0 }
    points.let { it.value = 0 }
    slots.let { it.value = MemorySlot() }
    openCards.let { it.value = emptyMap<String, Boolean>() }
    showEndPopup.let { it.value = false }
}
