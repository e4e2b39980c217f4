/*
 * Serializable data holder that pairs an asset key with an ad unit id.
 */
package com.taldario.mediation

import kotlinx.serialization.Serializable

@Serializable
data class MediationOguryStruct (
	val assetKey: String = "",
	val adUnitId: String = "",
)
