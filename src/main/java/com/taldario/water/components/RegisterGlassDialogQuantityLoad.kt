/*
 * Records a drink for the selected glass and may then ask about reminders. It finds the glass's
 * quantity, sends it through WaterApi, and closes the dialog. Shared Compose state links it to the
 * dialog: currentSelected chooses the glass, and showDialog and currentView control what is
 * displayed. It suspends on API flows, so it must run in a coroutine.
 */
package com.taldario.water.components

import android.content.Context

import androidx.compose.runtime.MutableState

import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class RegisterGlassDialogQuantityLoad(
    private val customGlassesData: MutableState<List<DataStructConfigurationCustomGlasses>>,
    private val dataContentConfig: DataCdnAppContentWater,
    private val loading: MutableState<Boolean>,
    private val context: Context,
    private val showDialog: MutableState<Boolean>,
    private val currentSelected: MutableState<String>,
    private val currentView: MutableState<String>
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        var quantity: Float = 0f

        // If a custom glass and an addExamples entry share a rif, the custom glass is used; with
        // no match, quantity stays 0.
        val item = customGlassesData.value.find { it.rif == currentSelected.value }
        if (item != null) {
            quantity = item.quantity
        } else {
            val item2 = dataContentConfig.addExamples.find { it.rif == currentSelected.value }
            if (item2 != null) {
                quantity = item2.quantity
            }
        }

        // Zero means no match or a stored zero, and nothing is sent; only this path resets
        // loading.
        if (quantity == 0f) {
            loading.value = false
            return
        }

        WaterApi.putWaterPush(context, "$quantity")
        showDialog.value = false

        val firstTime = WaterApi.getFirstTimeRemember(context).firstOrNull()

        // Once storeFirstTimeRemember(true) below has run, later calls stop here, so the prompt is
        // not shown again.
        if (firstTime == true) {
            return
        }

        val config = WaterApi.getConfiguration(context).firstOrNull()
        if (config != null) {
            // An empty or "disabled" notification setting reopens the dialog on askForRemember; a
            // null configuration ends the call.
            if (
                config.notification.isEmpty() || config.notification == "disabled"
            ) {
                currentView.value = "askForRemember"
                showDialog.value = true
                WaterApi.storeFirstTimeRemember(
                    context,
                    true
                )
            }
        }
    }
}
