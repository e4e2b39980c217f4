/*
 * Serializable result holding a title, a type and an InciStruct, each defaulted when absent.
 */
package com.taldario.inci

import kotlinx.serialization.Serializable

@Serializable
data class InciDataSearcherRequestResult(
    val resTitle: String = "",
    val type: String = "",
    val data: InciStruct = InciStruct()
)
