/*
 * Serializable level set; translations may be absent from the input and default to empty.
 */
package com.taldario.game.find_the_sums

import kotlinx.serialization.Serializable

@Serializable
data class FindTheSumsDataStructs(
    val gameTargetTimeSeconds: Long,
    val levels: List<FindTheSumsDataStructsLevels>,
    val translations: Map<String, Map<String, String>> = mapOf()
)
