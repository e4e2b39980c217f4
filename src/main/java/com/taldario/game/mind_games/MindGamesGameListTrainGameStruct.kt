package com.taldario.game.mind_games

import kotlinx.serialization.Serializable

/**
 * Data class to represent a train game
 */
@Serializable
data class MindGamesGameListTrainGameStruct(
    val value: String = "",
    val title: Map<String, String> = mapOf(),
    var games: List<MindGamesGameListTrainGameItemStruct> = listOf()
)
