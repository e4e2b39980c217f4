/*
 * Holds serializable state: a zoom factor and a list of layer settings, with defaults so
 * kotlinx.serialization can decode input that lacks fields.
 */
package com.taldario.mandala

import kotlinx.serialization.Serializable

@Serializable
data class MandataSessionStruct(
    val zoom: Float = 1f,
    val layers: List<MandataSessionLayerStruct> = listOf()
) {

    /**
     * Each layer becomes one object in the layers list.
     */
    @Serializable
    data class MandataSessionLayerStruct(
        val enabled: Boolean = true,
        val image: String = "",
        val rotation: Float = 0f,
        val size: Float = 0f,
        val itemsNumber: Float = 0f,
        val itemsSize: Float = 0f,
        val itemRotation: Float = 0f
    )
}
