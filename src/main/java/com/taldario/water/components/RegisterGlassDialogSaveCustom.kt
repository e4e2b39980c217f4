/*
 * Saves a custom glass. The entered amount is converted to liters, then combined with the
 * example's image and an id, stored through WaterApi.Shared, and finally currentView is cleared.
 */
package com.taldario.water.components

import android.content.Context
import androidx.compose.runtime.MutableState
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.DataCdnAppContentWaterAddExamples

suspend fun saveCustomGlass(
    numberValue: Float,
    context: Context,
    userUnit: MutableState<String>,
    dataContentConfig: DataCdnAppContentWater,
    hasStoredRif: MutableState<String>,
    examplesData: DataCdnAppContentWaterAddExamples,
    currentView: MutableState<String>,
){
    val convertVolume = WaterApi.Shared.convertToLiters(
        context,
        numberValue,
        userUnit.value,
        dataContentConfig
    )

    convertVolume.literValue

    val nowGlass = DataStructConfigurationCustomGlasses(
        if (hasStoredRif.value == "") System.currentTimeMillis().toString() else hasStoredRif.value,
        examplesData.image,
        convertVolume.literValue
    )
    WaterApi.Shared.storeCustomGlassesConfiguration(context, nowGlass)
    // This runs only after the store call returns, so the view is cleared only after a completed
    // save.
    currentView.value = ""
}
