/*
 * Result holder whose list, search flag and timestamp can be reassigned after construction.
 */
package com.taldario.inci

data class InciStructOut(
    var data : List<InciStruct> = emptyList(),
    val text: String = "",
    var searchMode: Boolean = false,
    var lastUpdate: Long = 0)
