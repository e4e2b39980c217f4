package com.taldario.game.mind_games

import kotlinx.serialization.Serializable

/**
 * Data class to represent one day's score row in the game stats
 */
@Serializable
data class MindGamesGameStatsRowStruct(
    val day: String = "",
    val dayAsUnix: Long = 0,
    val score: Float = 0f
)
