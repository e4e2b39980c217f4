/*
 * Serializable menu entry; every property has a default, so keys missing from decoded input become
 * empty strings or a default constraints object.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class HealthyLifeMenuDataStruct(
    val show: AppGlobalConfigConstraints = AppGlobalConfigConstraints(),
    val rif: String = "",
    val image: String = "",
    val title: String = "",
    val shortDesc: String = "",
)
