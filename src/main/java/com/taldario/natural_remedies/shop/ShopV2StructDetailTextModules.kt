/*
 * Serializable holder for two text modules, each falling back to a freshly built default when
 * absent.
 */
package com.taldario.natural_remedies.shop

import kotlinx.serialization.Serializable

@Serializable
data class ShopV2StructDetailTextModules(
    val MODULE_PRINCIPIATTIVI: MODULEPRINCIPIATTIVI = MODULEPRINCIPIATTIVI(),
    val MODULE_INCI: MODULEINCI = MODULEINCI()
)
