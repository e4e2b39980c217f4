/*
 * Serializable tag with value, title, type and a data list; every field has a default, so absent
 * keys still decode.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class AllToolsViewTagsStruct(
    val value: String = "",
    val title : String = "",
    val type: String = "",
    val data: List<AllToolsViewDataStruct> = emptyList(),
)
