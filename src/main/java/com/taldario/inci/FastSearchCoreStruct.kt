/*
 * Holds the documents plus the word and prefix indexes built over them.
 */
package com.taldario.inci

data class FastSearchCoreStruct(
    val data: MutableList<InciStruct> = mutableListOf(),
    var wordsMap: Map<String, Map<Int,String>> = mapOf(),
    var wordsMapFull: Map<String, Map<String,Int>> = mutableMapOf()
)
