/*
 * Shows a modal card where the user picks a notification option, saves each pick through WaterApi,
 * and on confirm decides whether to ask for notification permission. The selected row starts from
 * the default option in the content config and then follows the stored configuration flow. Tapping
 * a SwitchButtonNoIconLight row writes its raw option key under "notification". Confirm rereads
 * the stored configuration and checks the grant status only when a real option is saved. Every
 * closing path, from dismissal or confirm, sets showDialog to false and currentView to empty.
 */
package com.taldario.water.components

import android.graphics.Color as AndroidColor

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.PushNotificationApi
import com.taldario.water.api.WaterApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

// MARK: Dialog for notifications
@Composable
public fun DialogAskForRemember(
    showDialog: MutableState<Boolean>,
    dataContentConfig: DataCdnAppContentWater,
    userUnit: MutableState<String>,
    currentView: MutableState<String>,
    notificationPermissionDialog: MutableState<Boolean>,
) {
    // Context is needed both for localized strings and for every WaterApi and PushNotificationApi
    // call below.
    val context = LocalContext.current
    // Coroutines launched from this scope are tied to the dialog's composition, so a pending save
    // or confirm check is cancelled if the dialog leaves the screen.
    val scope = rememberCoroutineScope()
    
    // notifications
    val notificationCurrent = remember { mutableStateOf(dataContentConfig.optionsDefault.notification)}
    // Keyed on Unit, this starts once when the dialog enters composition and keeps collecting
    // until it leaves, so later emissions of the configuration flow move the checked row.
    LaunchedEffect(Unit) {
        WaterApi.Shared.getConfiguration(context).collect { configuration ->
            if (configuration.notification != "") {
                notificationCurrent.value = configuration.notification
            }
        }
    }
    
    // Tapping outside or pressing back clears the same two states as the confirm button, so the
    // caller sees the same result either way.
    Dialog(onDismissRequest = {
        showDialog.value = false
        currentView.value = ""
    }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        // The card is half the available height minus 16dp padding on each side, e.g. 800dp of
        // height gives 400dp, then 368dp inside the padding.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp),
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // These spacer helpers come from FlowDirectionComposeUtils, and their sizes
                    // are passed as plain floats.
                    FlowDirectionComposeUtils.addSpacerHeight(20f)
                    Text(
                        text = dataContentConfig.getLocalized(context, "rememberAsk"),
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth()
                            .alpha(0.7f),
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center
                    )
                    FlowDirectionComposeUtils.addSpacerHeight(10f)
                    Text(
                        text = dataContentConfig.getLocalized(context, "rememberAskDesc"),
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth()
                            .alpha(0.7f),
                        fontSize = 15.sp,
                        textAlign = TextAlign.Center
                    )
                    
                    // Scrolling
                    FlowDirectionComposeUtils.addVerticalSpacer(10f, Modifier.fillMaxWidth())
                    // weight(1f) gives the option list whatever height the title, description,
                    // button and spacers leave inside the card, and verticalScroll lets a long
                    // option list scroll there instead of pushing the button out.
                    Column(
                        modifier = Modifier
                            .verticalScroll(rememberScrollState())
                            .weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // One row per configured option. A row is checked when its key equals
                        // notificationCurrent, so a stored value that matches no option leaves
                        // every row unchecked.
                        dataContentConfig.options.notification.forEach { item ->
                            SwitchButtonNoIconLight(rif = item, title = dataContentConfig.getLocalized(context, item), checked = (item == notificationCurrent.value)) { newValue ->
                                scope.launch {
                                    // The key "notification" is the same field read at launch and
                                    // on confirm. The pick is only saved here; the checkmark moves
                                    // when the configuration flow emits again.
                                    WaterApi.Shared.updateConfiguration(context, "notification", newValue)
                                }
                            }
                        }
                    }
                    FlowDirectionComposeUtils.addVerticalSpacer(10f, Modifier.fillMaxWidth())
                    
                    // confirm
                    Button(
                        onClick = {
                            // check the saved configuration and the notification permission
                            scope.launch {
                                // firstOrNull takes only the first emitted configuration and stops
                                // collecting. If the flow completes without one, the dialog just
                                // closes.
                                val configuration = WaterApi.Shared.getConfiguration(context).firstOrNull() ?: run {
                                    showDialog.value = false
                                    currentView.value = ""
                                    return@launch
                                }
                                // No saved choice, or the "disabled" option, needs no permission,
                                // so the dialog closes without checking the grant status.
                                if (configuration.notification == "" || configuration.notification == "disabled") {
                                    showDialog.value = false
                                    currentView.value = ""
                                    return@launch
                                }
                                
                                // Reached only when a real notification option is saved, so the
                                // permission check runs only for users who asked for reminders.
                                val status = PushNotificationApi.Shared.currentGrantStatus(context)
                                
                                // The permission dialog is requested for any status other than
                                // "granted" or empty. In every case this dialog closes afterwards,
                                // so the caller shows the permission dialog on its own.
                                if (status != "granted" && status != "") {
                                    // dialog permission
                                    notificationPermissionDialog.value = true
                                }
                                showDialog.value = false
                                currentView.value = ""
                            }
                        },
                        modifier = Modifier
                            .height(50.dp) // height of button
                            .defaultMinSize(minWidth = 100.dp), // minimum width including padding
                        shape = RoundedCornerShape(10),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color(AndroidColor.parseColor("#1192F2")),
                            contentColor = Color.White
                        ),
                        content = {
                            Text(
                                text = dataContentConfig.getLocalized(context, "conferma"),
                                modifier = Modifier
                                    .padding(vertical = 5f.dp)
                            )
                        }
                    )
                    // A fixed 10dp gap keeps the button off the card's bottom edge.
                    Spacer(
                        Modifier.fillMaxWidth().height(10f.dp)
                    )
                }
            }
        )
    }
}

/**
 * Draws one pill-shaped selectable row. It passes its raw key rif to callback on tap, while title
 * is only the text shown, so the stored value never depends on the language. The modifier order
 * matters: clip comes before border, background and clickable so the fill and ripple stay inside
 * the rounded shape, and the inner padding comes after clickable so the whole pill is the tap
 * target. Both gradient colours are identical, so the fill is flat and only its tint and alpha
 * differ between checked and unchecked.
 */
@Composable
fun SwitchButtonNoIconLight (rif: String, title: String, checked: Boolean, callback: (String) -> Unit) {
    Row(
        modifier = Modifier
            .padding(horizontal = 7f.dp, vertical = 7f.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .border(1.dp, Color.Black.copy(alpha = 0.1f), RoundedCornerShape(50))
            .background(
                brush = Brush.verticalGradient(
                    colors = if (checked) listOf(
                        Color(AndroidColor.parseColor("#085FC3")).copy(alpha = 0.1f),
                        Color(AndroidColor.parseColor("#085FC3")).copy(alpha = 0.1f)
                    ) else listOf(
                        Color(AndroidColor.parseColor("#4A4B4D")).copy(alpha = 0.05f),
                        Color(AndroidColor.parseColor("#4A4B4D")).copy(alpha = 0.05f)
                    )
                )
            )
            .clickable(onClick = {
                callback(rif)
            })
            .padding(horizontal = 20f.dp, vertical = 12f.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checked state picks between two remote images loaded by Coil. The unchecked one is
        // dimmed to 30% alpha, and neither has a content description.
        if (checked) {
            AsyncImage(
                model = "https://images.example/static/app/natural-remedies/checked.png",
                contentDescription = null,
                modifier = Modifier
                    .size(30f.dp)
            )
        } else {
            AsyncImage(
                model = "https://images.example/static/app/natural-remedies/empty.png",
                contentDescription = null,
                modifier = Modifier
                    .size(30f.dp)
                    .alpha(0.3f)
            )
        }
        
        // Spaces the icon 15 units from the label through the same helper family used in the
        // dialog.
        FlowDirectionComposeUtils.addHorizontalSpacer(15f)
        
        // TextAlign.Center has no visible effect here because the Text wraps its own width inside
        // a start-arranged Row.
        Text(
            text = title,
            color = Color.Black.copy(alpha = 0.7f),
            fontSize = 15f.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
    }
}
