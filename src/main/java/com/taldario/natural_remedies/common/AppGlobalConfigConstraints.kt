/*
 * Serializable configuration record whose fields read the same-named JSON keys; any key absent
 * from the input takes the default written here.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AppGlobalConfigConstraints(
    @SerialName("language")
    val language:String = "",
    @SerialName("android")
    val android:Int = 521,
    @SerialName("debug")
    val debug:Boolean = false,
    @SerialName("show")
    val show:Boolean = true,
)
