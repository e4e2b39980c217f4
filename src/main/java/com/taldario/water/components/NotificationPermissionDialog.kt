/*
 * Shows a bottom-anchored dialog asking the user to turn on push notifications; its visibility
 * lives in the caller's MutableState, and every exit path sets that state to false. The Enable
 * button asks PushNotificationApi.Shared.currentGrantStatus for a status inside a coroutine. A
 * "rationale" result starts the system POST_NOTIFICATIONS request, and any other value opens the
 * app's notification settings screen. The permission result is saved with storeStatus, and only
 * then is the dialog closed. All visible texts are looked up from DataCdnAppContentWater by key
 * through getLocalized.
 */
package com.taldario.water.components

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import coil.compose.AsyncImage

import com.taldario.game.flow_direction.FlowDirectionComposeUtils.addVerticalSpacer
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.backgroundFromHex
import com.taldario.natural_remedies.PushNotificationApi
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.getLocalized

import kotlinx.coroutines.launch

/**
 * POST_NOTIFICATIONS is a runtime permission only from API 33, so callers must check the SDK level
 * before composing this dialog.
 */
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
fun NotificationPermissionDialog(notificationPermissionDialog: MutableState<Boolean>, dataContent: DataCdnAppContentWater){
    val ctx = LocalContext.current
    // Coroutines started here are tied to this composition and are cancelled once the dialog
    // leaves it.
    val scope = rememberCoroutineScope()
    // The launcher has to be registered during composition, so it is created on every composition,
    // before the Dialog, and is not created inside a click handler.
    val permissionLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission(),
        onResult = { isGranted ->
            scope.launch(){
                // The grant result is saved first, whichever way the user answered, before either
                // branch runs.
                PushNotificationApi.Shared.storeStatus(ctx, isGranted)
                if(isGranted){
                    notificationPermissionDialog.value = false
                }else{
                    // On denial the type "to_ask" is stored and the grant status is queried again
                    // before the dialog closes, so both branches end with the dialog hidden.
                    PushNotificationApi.Shared.storeType(ctx, "to_ask")
                    PushNotificationApi.Shared.currentGrantStatus(ctx)
                    notificationPermissionDialog.value = false
                }
            }
        }
    )
    // Turning off the platform default width lets the content span the whole screen width. Back
    // press or an outside tap also closes the dialog by clearing the shared state.
    Dialog(
        onDismissRequest = {
            notificationPermissionDialog.value = false
        },
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // The full-size outer box with BottomCenter alignment pins the white sheet to the bottom
        // edge of the screen.
        Box(Modifier.fillMaxSize(),contentAlignment = Alignment.BottomCenter) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
                    .background(Color.White),
                contentAlignment = Alignment.Center
            ){
                // Box stacks its children, so this 60dp close target, aligned TopEnd, sits on top
                // of the column's upper right corner.
                Box(
                    Modifier
                        .size(60.dp)
                        .align(Alignment.TopEnd)
                        .clickable {
                            notificationPermissionDialog.value = false
                        },
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(10.dp),
                        tint = Color.Black.copy(alpha = 0.4f)
                    )
                }
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The bell image is fetched from a fixed URL and loaded asynchronously by
                    // Coil.
                    AsyncImage(
                        model ="https://cdn.example/static/app/natural-remedies/bell.png",
                        contentDescription  = null,
                        modifier = Modifier
                            .size(50.dp)
                    )
                    addVerticalSpacer(25f, Modifier.fillMaxWidth())
                    Text(
                        text = dataContent.getLocalized(ctx, "notificationPopupTitle"),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    addVerticalSpacer(30f, Modifier.fillMaxWidth())
                    Column(
                        Modifier
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // SpaceBetween puts Skip at the start of the row and Enable at the end.
                        Row(
                            Modifier
                                .fillMaxWidth(1f)
                                .padding(horizontal = 20.dp)
                                .padding(vertical = 15.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // Skip only hides the dialog and stores nothing, unlike the permission
                            // callback, which records the grant status.
                            Text(
                                text = dataContent.getLocalized(ctx, "notificationPopupSkip"),
                                modifier = Modifier
                                    .clip(RoundedCornerShape(7f.dp))
                                    .clickable { notificationPermissionDialog.value = false }
                                    .padding(horizontal = 50.dp, vertical = 17.dp),
                                color = Color(android.graphics.Color.parseColor("#037DEA"))
                            )
                            // Padding comes after clickable in the chain, so the whole padded
                            // button area responds to taps, not only the text.
                            Text(
                                text = dataContent.getLocalized(ctx, "notificationPopupEnable"),
                                modifier = backgroundFromHex("#037DEA",
                                    Modifier
                                        .clip(RoundedCornerShape(7f.dp))
                                        .clickable{
                                            // Enable does not close the dialog itself. It closes
                                            // only through the permission result callback, so on
                                            // the settings path the dialog stays open when the
                                            // user comes back.
                                            scope.launch{
                                                // Request the permission directly, otherwise open the app's notification settings
                                                val status = PushNotificationApi.Shared.currentGrantStatus(ctx)
                                                // Only the exact status string "rationale" leads to
                                                // the in-app permission request.
                                                if(status == "rationale"){
                                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                                }else{
                                                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work
                                                    // even when ctx is not an Activity context.
                                                    // EXTRA_APP_PACKAGE opens the settings page for this
                                                    // app's own package.
                                                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                                        .putExtra(Settings.EXTRA_APP_PACKAGE, ctx.packageName)
                                                    ctx.startActivity(intent)
                                                }
                                            }
                                        }, null, 0, null
                                )
                                    .padding(horizontal = 50.dp, vertical = 17.dp),
                                color = Color.White,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        // Adds a 20dp gap under the button row so the buttons do not sit flush
                        // against the bottom edge of the sheet.
                        Spacer(Modifier.fillMaxWidth().height(20.dp))
                    }
                }
            }
        }
    }

}
