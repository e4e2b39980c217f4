/*
 * Serializable game item that pairs a value with titles keyed by language.
 */
package com.taldario.game.mind_games

import kotlinx.serialization.Serializable

@Serializable
data class MindGamesGameListTrainGameItemStruct(
    val value: String = "",
    val title: Map<String, String> = emptyMap()
)
