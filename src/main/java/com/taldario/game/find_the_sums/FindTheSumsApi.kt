/*
 * Chooses a target sum for one level of a find-the-sums game and loads the level set over HTTP.
 * generateTargetNumber draws random distinct slots that are not hidden and adds up two or three of
 * them. It keeps the sum only when no slot in the last candidate list already equals it. getData
 * fetches and deserializes the level set on the IO dispatcher.
 */
package com.taldario.game.find_the_sums

import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.AppCommon
import io.ktor.client.call.body
import io.ktor.client.request.get
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class FindTheSumsApi {

    companion object Shared {

        /**
         * Returns 0 when levelId is out of range, when fewer than two slots remain unhidden, or
         * when 1,000 draws produce no acceptable sum.
         */
        fun generateTargetNumber(data: FindTheSumsDataStructs, levelId: Int, currentHidden: Map<Int, Boolean>): Int {
            val level = data.levels.getOrNull(levelId) ?: return 0

            // Exactly three unhidden slots means all three are summed; otherwise pairs are used,
            // e.g. 6 slots with 2 hidden gives 2.
            val selectionMode = if (level.slots.size - currentHidden.size == 3) 3 else 2

            if ((level.slots.size - currentHidden.size) <= 1) {
                return 0
            }
            var x = 0
            var max = 0
            var selected: MutableMap<Int, Boolean> = mutableMapOf()

            while (x < 1_000) {
                x += 1

                // Leaving out hidden slots and this attempt's earlier picks keeps the picks
                // distinct.
                val randomesIndex = mutableListOf<Int>()
                for (idx in level.slots.indices) {
                    if (!selected.containsKey(idx) && !currentHidden.containsKey(idx)) {
                        randomesIndex.add(idx)
                    }
                }

                if (randomesIndex.isEmpty()) {
                    return 0
                }

                val index = randomesIndex[Random.nextInt(0..<randomesIndex.size)]
                val value = level.slots[index]

                selected[index] = true

                max += value

                if (selected.size >= selectionMode) {
                    // Example: slots [2,3,5] sum to 10, and no candidate equals 10, so 10 is
                    // returned.
                    val exists = randomesIndex.firstOrNull { idx ->
                        level.slots[idx] == max
                    }

                    // The sum is only usable as a target if no single candidate slot already equals it
                    if (exists == null) {
                        return max
                    } else {
                        // A rejected sum starts a fresh attempt with the same draw budget.
                        max = 0
                        selected = mutableMapOf()
                    }
                }
            }

            return 0
        }

        suspend fun getData(app: SubApp): FindTheSumsDataStructs? {
            return withContext(Dispatchers.IO) {
                try {
                    val client = AppCommon.get(app)
                    // Network or deserialization failures are caught below and become null.
                    client.get("https://api-cdn.example/serverless_endpoint_http/mind-games/find-the-sums/get-levels").body<FindTheSumsDataStructs>()
                } catch (e: Exception) {
                    null
                }
            }
        }

    }

}
