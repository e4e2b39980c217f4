/*
 * Carries one scored match: document index, title, score, edit distance.
 */
package com.taldario.inci

data class FastSearchResult(
    val docId: Int = 0,
    val title:String = "",
    var score:Float=0F,
    var levDist: Int = 0
)
