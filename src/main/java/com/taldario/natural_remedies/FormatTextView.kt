/*
 * Holds a type tag, a text value and a list of strings.
 */
package com.taldario.natural_remedies

data class FormatTextView(
    val type: String = "",
    val data: String = "",
    val dataList: List<String> = emptyList()
)
