/*
 * Serializable row held in LastNewsViewV2Struct.list; absent type and viewType decode as
 * "default", absent data as empty.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class LastNewsViewV2StructRow(
    val rif: String = "",
    val type: String = "default",
    val viewType: String = "default",
    val data : List<LastNewsViewV2StructRowItem> = listOf()
)
