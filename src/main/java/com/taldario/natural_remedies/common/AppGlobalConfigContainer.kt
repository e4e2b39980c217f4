/*
 * Serializable wrapper whose data field falls back to a new AppGlobalConfigData when the input
 * omits it.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigContainer(
    val data: AppGlobalConfigData = AppGlobalConfigData()
)
