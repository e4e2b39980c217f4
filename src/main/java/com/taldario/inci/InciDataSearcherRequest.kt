/*
 * Serializable request payload whose fields all default to empty or false, so decoding tolerates
 * missing keys.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

@Serializable
data class InciDataSearcherRequest(
    val app: String = "",
    val act: String = "",
    val user: String = "",
    val language: String = "",
    val data: String = "",
    val testMode: Boolean = false,
    val env: String = ""
)
