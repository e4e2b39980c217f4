/*
 * After a one-second suspend, moves play to the next level by raising the level counter, clearing
 * the hidden and selected maps and zeroing the running sum, then asking FindTheSumsApi.Shared for
 * a fresh target.
 */
package com.taldario.game.find_the_sums

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

// Avança de nível: delay, reset de estado e novo target
internal suspend fun advanceLevel(
    currentLevel: MutableState<Int>,
    currentHidden: MutableState<Map<Int, Boolean>>,
    currentSelected: MutableState<Map<Int, Boolean>>,
    currentSum: MutableState<Int>,
    currentSumTarget: MutableState<Int>,
    currentData: com.taldario.game.find_the_sums.FindTheSumsDataStructs
) {
    delay(1000)
    currentLevel.value += 1
    currentHidden.value = emptyMap()
    currentSelected.value = emptyMap()
    currentSum.value = 0
    // This must run last, because the target is built from the already raised level and the now
    // empty hidden map.
    currentSumTarget.value = FindTheSumsApi.Shared.generateTargetNumber(currentData, currentLevel.value, currentHidden.value)
}
