/*
 * Serializable option record holding id, title, action title and description.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as empty strings.
 */
@Serializable
data class FragmentPremiumv2StructOptions(
    val id : String = "",
    val title : String = "",
    val actionTitle : String = "",
    @SerialName("Description") val description : String = ""

)
