/*
 * Serializable global app config holding a hash, the healthy-life menu, a translation map and the
 * shop-adv-logo block, each with a default so missing JSON fields still decode.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigStruct(
    var hash: String = "",
    @SerialName("healthy-life-menu")
    val healthyLifeMenu: HealthyLifeMenuContainerStruct = HealthyLifeMenuContainerStruct(),
    val translations: Map<String, String> = mapOf(),
    @SerialName("shop-adv-logo")
    val shopAdvLogo: GenericDataEnabled = GenericDataEnabled(),
)
