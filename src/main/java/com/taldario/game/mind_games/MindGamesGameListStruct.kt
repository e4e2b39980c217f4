/*
 * Serializable game-list entry; every field has a default, so missing fields decode as empty.
 */
package com.taldario.game.mind_games

import kotlinx.serialization.Serializable

@Serializable
data class MindGamesGameListStruct(
    val value: String = "",
    val title: String = "",
    val description: String = "",
    val translations: Map<String, Map<String, String>> = emptyMap()
)
