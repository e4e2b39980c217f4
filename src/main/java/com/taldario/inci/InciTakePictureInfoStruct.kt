/*
 * Immutable holder of img, type and text strings, each with a default.
 */
package com.taldario.inci

data class InciTakePictureInfoStruct(val img: String = "",
                                     val type: String = "",
                                     val text :  String = "")
