/*
 * Serializable holder pairing a title and rif with a list of search results.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

@Serializable
data class InciDataSearcherRequestResultFilterTabs(
    val title:String = "",
    val rif:String = "",
    val data: List<InciDataSearcherRequestResult> = emptyList()
)
