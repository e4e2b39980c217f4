/*
 * Menu entry data; every field except rif has a default, and only iconUrl can change later.
 */
package com.taldario.natural_remedies

data class LightMenuStruct(
    val rif: String,
    val icon: Int = 0,
    val iconColor: androidx.compose.ui.graphics.Color? = null,
    val bg: String? = null,
    val bgInt: Int? = null,
    val url: String = "",
    var iconUrl: String? = null
)
