/*
 * Renders one card of the memory grid and handles taps on it. A tap puts the card's index into the
 * first free slot of the shared MemorySlot. Once both slots hold an index, a coroutine on the
 * given scope runs delayedCheck on the pair. Drawing the card is delegated to MemorySingleCard,
 * which gets the tap handler.
 */
package com.taldario.game.memory_images

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LevelCardItem(
    private val levelData: List<String>,
    private val canPlay: MutableState<Boolean>,
    private val gameData: MemoryImagesStruct,
    private val currentlevel: MutableState<Int>,
    private val slots: MutableState<MemorySlot>,
    private val openCards: MutableState<Map<String, Boolean>>,
    private val scope: CoroutineScope,
    private val data: MutableState<MemoryImagesStruct>,
    private val points: MutableState<Int>,
    private val nextLevelAnimationAlphaState: MutableState<Int>,
    private val nextLevelAnimationType: MutableState<String>,
    private val showEndPopup: MutableState<Boolean>
) {
    @Composable
    fun LazyGridItemScope.Content(i: Int) {
        // getOrNull gives null for an index past the end of levelData, for example i = 8 with 8
        // entries. The early return then emits no card.
        val cardId = levelData.getOrNull(i) ?: return
        val onClick = remember(i, scope) {
            {
                // Fill the first free slot; once both are taken, check the pair
                if (slots.value.slot1 == -1) {
                    slots.value.slot1 = i
                } else if (slots.value.slot2 == -1) {
                    slots.value.slot2 = i
                }
                // Example: with slot1 = 3 and slot2 = -1, tapping card 7 sets slot2 to 7. Both
                // slots are now filled, so the check coroutine is launched.
                if (slots.value.slot1 != -1 && slots.value.slot2 != -1) {
                    scope.launch {
                        delayedCheck(data, currentlevel, slots, openCards, points, canPlay, scope, nextLevelAnimationAlphaState, nextLevelAnimationType, showEndPopup)
                    }
                }
            }
        }
        MemorySingleCard(
            canPlay,
            gameData,
            currentlevel,
            cardId,
            i,
            slots,
            openCards,
            onClick
        )
    }
}
