/*
 * Plain data class, not serializable, pairing a type with a bgColor string.
 */
package com.taldario.sections.garden

data class ShareWithRow(
    val type: String = "",
    val bgColor: String = "",
)
