/*
 * Groups news rows into a serializable section; the defaults make each key optional, and the row
 * list stays reassignable.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class LastNewsViewV2StructSections(
    val title: String = "",
    val visible: Boolean = false,
    val position: Int = 0,
    var data: List<LastNewsViewV2StructRowItem> = emptyList()
)
