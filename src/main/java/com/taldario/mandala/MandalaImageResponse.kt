/*
 * Serializable holder for a single string field, empty by default.
 */
package com.taldario.mandala

import kotlinx.serialization.Serializable

@Serializable
data class MandalaImageResponse(
    val value: String = ""
)
