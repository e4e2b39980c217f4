/*
 * Decoded all-tools response: the language, the tags indexed by the tag row, and translation
 * strings such as noResults.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class AllToolsViewDataContainerStruct (
    val language: String,
    val data: List<AllToolsViewTagsStruct> = emptyList(),
    val translations: Map<String, String> = emptyMap()
)
