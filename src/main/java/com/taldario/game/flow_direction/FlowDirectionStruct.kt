/*
 * Holds a serializable flow-direction game setup: images, a level cap, per-level entries and
 * translation maps. Every field has a default, so omitted keys decode to empty values.
 */
package com.taldario.game.flow_direction

import kotlinx.serialization.Serializable

@Serializable
data class FlowDirectionStruct(
    val bgImage: String = "",
    val arrow: String = "",
    val maximumLevel: Int = 0,
    val levels: List<FlowDirectionStructLevels> = emptyList(),
    val translations: Map<String, Map<String, String>> = emptyMap(),
) {
    /**
     * The two direction fields are var, so a decoded level can have them reassigned in place.
     */
    @Serializable
    data class FlowDirectionStructLevels(
        var movementDirection: String = "",
        var arrowDirection: String = "",
        val difficulty: Int = 0,
        val ask: String = ""
    )
}
