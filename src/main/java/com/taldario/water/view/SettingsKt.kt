/*
 * Renders a scrollable settings screen with three controls: the notification option, the display
 * unit and the daily water target. Each control starts from the defaults in the content config,
 * and those values are then replaced by the stored configuration that WaterApi.Shared emits. Each
 * control keeps its value in remembered state that the component reads and writes. Its callback
 * saves the new value through updateConfiguration under a key and shows a dimmed overlay with a
 * spinner while the save runs. The unit state also sets the label of the target control.
 */
package com.taldario.water.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.water.api.WaterApi
import com.taldario.water.components.GenericSettingsPlusMinus
import com.taldario.water.components.GenericSettingsSwitcher
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Settings(navController: NavHostController, dataContentConfig: DataCdnAppContentWater) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // A single flag is shared by all three save callbacks, and whichever save finishes first sets
    // it back to false.
    val loading = remember { mutableStateOf(false) }

    // The optionsDefault values give the controls something to show before the stored
    // configuration arrives.
    val notificationCurrent = remember { mutableStateOf(dataContentConfig.optionsDefault.notification) }
    val measureCurrent = remember { mutableStateOf(dataContentConfig.optionsDefault.units) }
    val targetLitersCurrent = remember { mutableFloatStateOf(dataContentConfig.optionsDefault.targetLiters) }

    // Override the defaults with the stored configuration, skipping empty values
    LaunchedEffect(Unit) {
        // The collect stays active while this composable is in the composition, so every emission
        // of the flow applies its values again.
        WaterApi.Shared.getConfiguration(context).collect {
            if(it.notification != "") notificationCurrent.value = it.notification
            if(it.unit != "") measureCurrent.value =  it.unit
            // A stored target of 0f counts as unset, so the default target stays in place and a
            // zero target can never come from storage.
            if(it.targetWater != 0f) targetLitersCurrent.value =  it.targetWater
        }
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // Master Container
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(15.dp))

            // --- NOTIFICATION SECTION ---
            GenericSettingsSwitcher(
                title = dataContentConfig.getLocalized(context, "notificationTitle"),
                text = dataContentConfig.getLocalized(context, "notificationDesc"),
                dataContentConfig = dataContentConfig,
                options = dataContentConfig.options.notification,
                current = notificationCurrent,
                callback = { newValue ->
                    loading.value = true
                    scope.launch {
                        WaterApi.Shared.updateConfiguration(context, "notification", newValue)
                        // The overlay stays visible for 200 ms after the save returns, so a fast
                        // save still shows the spinner for a moment.
                        delay(200)
                        loading.value = false
                    }
                }
            )

            // Subtle Separator
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.5f))
            )
            Spacer(modifier = Modifier.height(20.dp))
            // --- DISPLAY UNITS SECTION ---
            GenericSettingsSwitcher(
                title = dataContentConfig.getLocalized(context, "unitTitle"),
                text = dataContentConfig.getLocalized(context, "unitDesc"),
                dataContentConfig = dataContentConfig,
                options = dataContentConfig.options.units,
                current = measureCurrent,
                callback = { newValue ->
                    loading.value = true
                    scope.launch {
                        // The "unit" key written here matches the field read back as it.unit
                        // above.
                        WaterApi.Shared.updateConfiguration(context, "unit", newValue)
                        delay(200)
                        loading.value = false
                    }
                }
            )

            // Subtle Separator
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(1.dp)
                    .background(Color.White.copy(alpha = 0.5f))
            )
            Spacer(modifier = Modifier.height(20.dp))
            // --- DAILY TARGET SECTION ---
            GenericSettingsPlusMinus(
                title = dataContentConfig.getLocalized(context, "dailyTargetTitle"),
                text = dataContentConfig.getLocalized(context, "dailyTargetDesc"),
                dataContentConfig = dataContentConfig,
                current = targetLitersCurrent,
                unit = dataContentConfig.getLocalized(context, measureCurrent.value),
                callback = { newValue: Float ->
                    loading.value = true
                    scope.launch {
                        // Unlike the two switchers, this control passes a Float value rather than
                        // a string.
                        WaterApi.Shared.updateConfiguration(context, "targetWater", newValue)
                        delay(200)
                        loading.value = false
                    }
                }
            )
            // The tall bottom spacer adds scroll room below the last control.
            Spacer(modifier = Modifier.height(200.dp))
        }

        // The overlay is declared after the Column inside the same Box, so it draws on top of the
        // content. It shades the whole screen with 10% black while any save is in progress.
        if(loading.value) {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.1f)), contentAlignment = Alignment.Center){
                CircularProgressIndicator(color = Color.White)
            }
        }
    }


}
