/*
 * Serializable wrapper around a reassignable HealthyLifeMenuDataStruct list, empty by default.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class HealthyLifeMenuContainerStruct(var data: List<HealthyLifeMenuDataStruct> = listOf())
