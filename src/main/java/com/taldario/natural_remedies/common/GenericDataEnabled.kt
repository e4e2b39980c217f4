/*
 * Serializable on/off flag with text; absent fields take defaults when decoded.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class GenericDataEnabled (
    val enabled: Boolean = false,
    val data: String = ""
)
