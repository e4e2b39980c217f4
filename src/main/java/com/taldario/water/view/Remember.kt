/*
 * Shows a scrollable settings screen with one switch for the notification option. The switch
 * starts at the content config's default, then follows the stored configuration read through
 * WaterApi. Each choice made on the switch is saved back through WaterApi on a coroutine, so the
 * screen never blocks on storage.
 */
package com.taldario.water.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.water.api.WaterApi
import com.taldario.water.components.GenericSettingsSwitcherFlat
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized
import kotlinx.coroutines.launch

@Composable
fun Remember(
    navController: NavHostController,
    dataContentConfig: DataCdnAppContentWater
) {

    val context = LocalContext.current
    // Saves run in this scope, which is tied to the composable, so a save still pending is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()

    // notification
    val notificationCurrent = remember { mutableStateOf(dataContentConfig.optionsDefault.notification) }
    // The Unit key starts this collection once per entry into composition and keeps it running, so
    // every later configuration emission updates the switch.
    LaunchedEffect(Unit) {
        WaterApi.getConfiguration(context).collect { configuration ->
            if (configuration.notification != "") {
                // An empty stored value is skipped, leaving whatever the switch already shows,
                // such as the default.
                notificationCurrent.value = configuration.notification
            }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(modifier = Modifier.height(15.dp))
        // The same state object given as current is what the collector above writes to, so stored
        // values reach the switch directly.
        GenericSettingsSwitcherFlat(
            title = dataContentConfig.getLocalized(context, "notificationTitle"),
            text = dataContentConfig.getLocalized(context, "notificationDesc"),
            dataContentConfig = dataContentConfig,
            options = dataContentConfig.options.notification,
            current = notificationCurrent,
            callback = { newValue ->

                // save the notification preference
                scope.launch {

                    // The key "notification" matches the field read in the collector, so a saved
                    // value comes back through it if the configuration flow emits again.
                    WaterApi.updateConfiguration(
                        context,
                        "notification",
                        newValue
                    )

                }

            })

    }
}
