/*
 * Serializable holder of the testAndroid setting, which defaults to a newly built
 * AppGlobalConfigStruct when omitted.
 */
package com.taldario.natural_remedies.common

import kotlinx.serialization.Serializable

@Serializable
data class AppGlobalConfigData(
    val testAndroid: AppGlobalConfigStruct = AppGlobalConfigStruct()
)
