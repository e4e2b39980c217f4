/*
 * Decoded root of the terms JSON; a missing data key yields an empty list.
 */
package com.taldario.natural_remedies

import kotlinx.serialization.Serializable

@Serializable
data class TermsOfServiceContainer(
    val data: List<TermsOfServiceData> = emptyList()
)
