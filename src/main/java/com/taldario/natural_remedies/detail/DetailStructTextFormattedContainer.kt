/*
 * Groups formatted text entries, sections and a configuration for serialization; fields missing
 * from decoded input stay null.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

@Serializable
data class DetailStructTextFormattedContainer (
    var data : List<DetailStructTextFormattedData>? = null,
    var sections : List<DetailStructTextFormattedSections>? = null,
    var configuration : DetailStructTextFormattedDataConfiguration? = null) {
}
