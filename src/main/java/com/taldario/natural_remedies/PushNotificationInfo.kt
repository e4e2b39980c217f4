/*
 * Shows a full-screen notification prompt whose enable button either asks for the notification
 * permission or opens the app's notification settings. The activity hands two callbacks to the
 * composable: skip only finishes, while the other checks the API level and then asks
 * PushNotificationApi.Shared.currentGrantStatus for a status string. A "rationale" status opens
 * the runtime permission dialog, whose result is saved through storeStatus before the activity
 * finishes; any other status opens the system settings screen. The composable reads its texts from
 * a cached config flow keyed by the current language, and both sides run coroutines on scopes that
 * end with their owner.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.game.flow_direction.FlowDirectionComposeUtils.backgroundFromHex
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PushNotificationInfo : ComponentActivity() {

    // Scope legato al ciclo di vita dell'activity, cancellato in onDestroy
    val scope = CoroutineScope(Job() + Dispatchers.Main + CoroutineName("PushNotificationInfo"))

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires; the callback gets true only when the user grants
     * POST_NOTIFICATIONS.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            scope.launch {
                // peekAvailableContext returns null when no context is attached; then nothing can
                // be stored, so the screen just closes.
                val context = peekAvailableContext()
                if (context == null) {
                    finish()
                    return@launch
                }
                
                // The grant result is saved in both branches, and always before finish, since
                // finishing leads to onDestroy cancelling this scope.
                PushNotificationApi.Shared.storeStatus(context, isGranted)
                if (isGranted) {
                    finish()
                } else {
                    // On denial the stored type is set to "to_ask" before the screen closes.
                    PushNotificationApi.Shared.storeType(context, "to_ask")
                    PushNotificationApi.Shared.currentGrantStatus(context)
                    finish()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PushNotificationInfoContent(
                { finish() },
                {
                    // Richiesta permessi nel caso di oltre 33
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Below API 33 (TIRAMISU) notifications need no runtime permission, so
                        // there is nothing to request and the screen simply closes.
                        finish()
                    } else {
                        // With no context the tap does nothing and the screen stays open.
                        val context = peekAvailableContext()
                        if (context != null) {
                            scope.launch {
                                val status = PushNotificationApi.Shared.currentGrantStatus(context)
                                // Only the exact string "rationale" opens the system dialog; every
                                // other status string, including an empty one, goes to the
                                // settings branch.
                                if (status == "rationale") {
                                    requestPermissionLauncher.launch(
                                        android.Manifest.permission.POST_NOTIFICATIONS
                                    )
                                } else {
                                    // Opens the notification settings page for this package in a
                                    // separate task, and this activity finishes right after, so
                                    // coming back from settings does not land on this prompt
                                    // again.
                                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra(
                                            Settings.EXTRA_APP_PACKAGE,
                                            packageName,
                                        )
                                    startActivity(intent)
                                    finish()
                                }
                            }
                        }
                    }
                },
            )
        }
    }

    override fun onDestroy() {
        // Cancelling before super ends any coroutine still suspended in a PushNotificationApi
        // call, so none of them resumes and calls finish or startActivity on a destroyed activity.
        scope.cancel()
        super.onDestroy()
    }
}


/**
 * The composable never finishes anything itself; it only invokes skip or permissionAsking and
 * leaves the outcome to the host.
 */
@Composable
fun PushNotificationInfoContent(
    skip: () -> Unit,
    permissionAsking: () -> Unit
){
    val context = LocalContext.current
    // Starts from a default PushNotificationConfigStruct, so every text comes from that default
    // until the cache flow first emits.
    var config by remember { mutableStateOf(PushNotificationConfigStruct()) }
    var titleToUse by remember { mutableStateOf("") }
    var isLoading by remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    // Stays empty until currentGrantStatus returns, so the default description is shown first.
    var currentStatus by remember { mutableStateOf("") }

    // Keyed on Unit, the effect runs once when the composable enters composition; the two launches
    // run side by side on the remembered scope, which is cancelled when the composable leaves.
    LaunchedEffect(Unit) {
        coroutineScope.launch {
            // collect does not return while the flow stays open, which is why the status query
            // sits in its own launch rather than after this one.
            PushNotificationApi.Shared.getConfigCache(context).collect { data ->
                config = data
            }
        }
        coroutineScope.launch {
            currentStatus = PushNotificationApi.Shared.currentGrantStatus(context)
        }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this scrolling column all the height left over after the button area,
        // keeping the buttons at the bottom while long text scrolls.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1.0f)
                .padding(25.dp)
                .verticalScroll(rememberScrollState())
            , verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
            // Spacing
            FlowDirectionComposeUtils.addVerticalSpacer(20f, Modifier.fillMaxWidth())
            AsyncImage(
                modifier = Modifier.size(50.dp),
                model = "https://images.example/static/app/natural-remedies/bell.png",
                contentDescription = null
            )
            // Spacing
            Spacer(Modifier.fillMaxWidth().height(25.dp))
            // Title
            Text(
                text = config.getDataFor(Language.getInstance(context).language, "rationalePopupTitle"),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Spacing
            Spacer(Modifier.fillMaxWidth().height(25.dp))
            // For example, currentStatus "rationale" picks the key rationalePopupDescRationale,
            // while "" or any other value picks rationalePopupDescDefault.
            Text(
                text = if (currentStatus == "rationale")  config.getDataFor(Language.getInstance(context).language, "rationalePopupDescRationale") else config.getDataFor(Language.getInstance(context).language, "rationalePopupDescDefault"),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 30.sp
            )
            // Spacing
            FlowDirectionComposeUtils.addVerticalSpacer(100f, Modifier.fillMaxWidth())
            // The host is read from AppConfigurationCore.Shared.imageUrl each time this composes.
            AsyncImage(
                modifier = Modifier.size(150.dp),
                model = "https://${AppConfigurationCore.Shared.imageUrl}/static/app/natural-remedies/min/remedy.png",
                contentDescription = null
            )
        }
        // Action buttons
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(fraction = 1.0f)
                    .padding(horizontal = 20.dp)
                    .padding(vertical = 15.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // clip before clickable keeps the ripple inside the rounded corners, and padding
                // after clickable makes the whole padded area tappable.
                Text(
                    text = config.getDataFor(Language.getInstance(context).language, "skip"),
                    modifier = Modifier
                        .clip(RoundedCornerShape(7.dp))
                        .clickable { skip() }
                        .padding(horizontal = 50.dp, vertical = 17.dp),
                    color = Color(android.graphics.Color.parseColor("#037DEA"))
                )
                Text(
                    text = config.getDataFor(Language.getInstance(context).language, "attiva"),
                    modifier = Modifier
                        .clip(RoundedCornerShape(7.dp))
                        .clickable{
                            // permissionAsking is a plain function; launching it only defers it
                            // onto the composition scope, so it is dropped if the composable
                            // leaves first.
                            coroutineScope.launch {
                                permissionAsking()
                            }
                        }
                        .let { backgroundFromHex("#037DEA", it, null, 0, null) }
                        .padding(horizontal = 50.dp, vertical = 17.dp),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                )
            }
            // Spacing
            Spacer(Modifier.fillMaxWidth().height(20.dp))
        }
    }
}
