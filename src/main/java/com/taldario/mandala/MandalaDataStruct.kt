/*
 * Describes a kotlinx-serializable mandala document with a config, a list of titled sections and a
 * list of design entries, where every field has a default so missing keys decode to empty values.
 */
package com.taldario.mandala

import kotlinx.serialization.Serializable

@Serializable
data class MandalaDataStruct(
    val config : Config = Config(),
    val sections : List<Sections> = listOf(),
    val design: List<Design> = listOf(),
) {

    @Serializable
    data class Sections(
        val rif : String = "",
        val title_it : String = "",
        val title_en : String = "",
        val title_de : String = "",
        val title_es : String = "",
    )

    @Serializable
    data class Design(
        val image:String = "",
        val parent: String? = null,
    )

    /**
     * If the config object is missing from the input, the outer default Config() applies, so
     * showOther decodes as false.
     */
    @Serializable
    data class Config(
        val showOther : Boolean = false
    )
}
