/*
 * Serializable settings: an ingredient container switch with two style strings, an item-count
 * setting and three summary title strings.
 */
package com.taldario.natural_remedies.detail

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoded input may omit any field.
 */
@Serializable
data class DetailStructTextFormattedDataConfiguration(
    var enableIngredientsContainer: Boolean = false,
    var ingredientContainerBg: String = "",
    var ingredientContainerBorder: String = "",
    var minimizeSummaryForItemsNumber: Int = 4,
    var minimizeSummaryTitleIt: String = "",
    var minimizeSummaryTitleEn: String = "",
    var minimizeSummaryTitleDe: String = "",
)
