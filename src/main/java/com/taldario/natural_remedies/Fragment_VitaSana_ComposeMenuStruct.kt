/*
 * Holds one menu entry's text, image string, visibility flag and click callback.
 */
package com.taldario.natural_remedies

data class Fragment_VitaSana_ComposeMenuStruct(
    val rif: String,
    val title: String,
    val desc: String,
    val image: String,
    val show:Boolean = true,
    val callback:(() -> Unit)
)
