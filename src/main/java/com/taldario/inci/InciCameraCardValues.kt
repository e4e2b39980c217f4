/*
 * Bundles seven strings, each defaulting to empty, into one immutable value with generated
 * equality.
 */
package com.taldario.inci

data class InciCameraCardValues(
    val isGoodAsk: String = "",
    val isGoodReplyYes: String = "",
    val isGoodReplyNo: String = "",
    val isGoodReplySensitive: String = "",
    val note: String = "",
    val readMore: String = "",
    val info: String = ""
)
