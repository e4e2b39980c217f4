/*
 * Holds an amount in a given unit alongside its liter equivalent, each as number and string.
 */
package com.taldario.water.structs

data class DataStructUnit(
    val value: Float = 0f,
    val valueAsString: String = "",
    val unit: String = "",
    val unitReadable: String = "",
    val literValue: Float = 0f,
    val literValueAsString: String = ""
)
