/*
 * Menu entry that pairs a title, icon and rif string with a no-argument callback.
 */
package com.taldario.natural_remedies

data class BoxMenuStruct(
    val title: String,
    val icon: String,
    val rif: String,
    val callback: () -> Unit)
