/*
 * Holds one data section as a type string and a value string.
 */
package com.taldario.mandala

data class MandalaDataSectionStruct(
    val type : String = "",
    val value : String = "",
)
