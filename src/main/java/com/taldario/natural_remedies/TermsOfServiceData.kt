/*
 * Holds one terms-of-service entry for kotlinx.serialization; any missing field decodes as an
 * empty string.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class TermsOfServiceData(
    val type: String = "",
    val title: String = "",
    val linkTitle: String = "",
    val data: String = ""

)
