/*
 * Holds a switcher button's title together with its rif string, both empty by default.
 */
package com.taldario.water.structs

data class SwitcherButton(
    val title: String = "",
    val rif: String = "",
)
