/*
 * Serializable wrapper whose optional data holds the decoded detail.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class DetailContainerStruct (
    var data: DetailStruct? = null
)
