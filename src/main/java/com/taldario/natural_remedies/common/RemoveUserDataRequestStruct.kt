/*
 * Pairs one string key with one string value, serializable with kotlinx.serialization.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class RemoveUserDataRequestStruct(
    val key: String,
    val value: String
)
