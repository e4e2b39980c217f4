/*
 * Lays out four localized navigation buttons in two rows of two, each navigating to a fixed route
 * with launchSingleTop so repeated taps don't stack that destination. Only the stats button goes
 * through Interstitial first, navigating inside its completion lambda.
 */
package com.taldario.water.components

import android.app.Activity
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.taldario.natural_remedies.common.Interstitial
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

@Composable
fun SmartButtonsHome(navController: NavHostController, dataContentConfig: DataCdnAppContentWater) {
    // The same context feeds every getLocalized lookup and the Activity cast below.
    val context = LocalContext.current
    // Row
    Row(verticalAlignment = Alignment.Top) {
        SingleButton(dataContentConfig.getLocalized(context, "rememberButton")) {
            navController.navigate("remember") { launchSingleTop = true }
        }
        Spacer(Modifier.width(20.dp))
        SingleButton(dataContentConfig.getLocalized(context, "statsButton")) {
            // The cast requires the composition's context to be an Activity, and stats opens only
            // once Interstitial invokes the trailing lambda.
            Interstitial.getInstance().TriggerNewView(context as Activity, true, false) {
                navController.navigate("stats") { launchSingleTop = true }
            }
        }
    }
    // This gap separates the rows only when the caller places this composable in a vertical
    // layout.
    Spacer(Modifier.height(20.dp))
    // Row
    Row(verticalAlignment = Alignment.Top) {
        SingleButton(dataContentConfig.getLocalized(context, "settingsButton")) {
            navController.navigate("settings") { launchSingleTop = true }
        }
        Spacer(Modifier.width(20.dp))
        SingleButton(dataContentConfig.getLocalized(context, "infoButton")) {
            navController.navigate("info") { launchSingleTop = true }
        }
    }
}
