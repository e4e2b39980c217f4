/*
 * Serializable record of display fields, an average score, game names, keyed titles and stats
 * rows.
 */
package com.taldario.game.mind_games

import kotlinx.serialization.Serializable

/**
 * Defaults on every property let decoding skip absent fields; averageScore falls back to -1, and
 * only games is reassignable.
 */
@Serializable
data class MindGamesGameStatsStruct(
    val value: String = "",
    val color: String = "",
    val averageScore: Float = -1f,
    var games: List<String> = listOf(),
    val title : Map<String,String> = mapOf(),
    val stats : List<MindGamesGameStatsRowStruct> = listOf()
)
