/*
 * Holds one tab's title paired with its rif string, compared by value.
 */
package com.taldario.natural_remedies.common

data class ComposeScrollableWithHeaderTabs(
    val title: String,
    val rif: String
)
