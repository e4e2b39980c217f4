/*
 * Shows a full-width, tappable row that opens a language-specific link taken from global content,
 * but only while notification permission is missing. Three values decide visibility: a permission
 * check made once on first composition, a grant status fetched on each resume on API 33+, and a
 * title reloaded whenever the global config's last update changes. Colours come from config keys
 * suffixed with `source`, each falling back to a fixed hex value.
 */
package com.taldario.natural_remedies

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import com.taldario.natural_remedies.common.getGlobalContent
import kotlinx.coroutines.launch

@Composable
fun WhatsappChannelDetailButton(source: String){
    val context     = LocalContext.current
    // Starts as true so the row stays hidden until the first permission check has run.
    var hasPushPermission = remember { mutableStateOf(true) }
    val title = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    // Stays empty until a resume event sets it, and an empty value keeps the row hidden; below API
    // 33 it is never set, so the row never shows there.
    val grantStatus = remember {
        mutableStateOf("")
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle, so the observer is moved if the lifecycle owner changes. `onDispose`
    // removes it so it does not outlive this composable.
    DisposableEffect(lifecycleOwner.lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    // Runs in the composable's scope, which is cancelled when it leaves
                    // composition, so a pending status update cannot write after disposal.
                    scope.launch {
                        grantStatus.value = PushNotificationApi.Shared.currentGrantStatus(context)
                    }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    //Gestione dei permessi per verificare se visualizzare il pulsante di accesso alle notifiche
    LaunchedEffect(Unit) {
        // Runs only on first composition, so a permission granted later is not picked up here;
        // only `grantStatus` is refreshed on resume.
        if (ContextCompat.checkSelfPermission(
                context,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            hasPushPermission.value = true
        } else {
            hasPushPermission.value = false
        }
    }

    //Gestione del ricaricamento del titolo in funzione della lingua dell'app
    val qLastUpdate = AppGlobalConfigEdge.Shared.lastUpdate.value

    // Re-runs whenever the last-update value read above differs between compositions, for example
    // after the app language changes. The path embeds the current language code.
    LaunchedEffect(qLastUpdate) {
        title.value = "${getGlobalContent("whatsappChannel/title/${Language.getInstance(context).language}")}"
    }

    // All four conditions must hold. With a status such as "denied", no permission and a loaded
    // title, the row shows; "granted" or an empty status hides it.
    if (grantStatus.value != "granted" && grantStatus.value != "" && !hasPushPermission.value && title.value != "") {
        // Outer padding acts as a margin outside the border. Clipping comes before background and
        // clickable, so both follow the 7dp rounded corners. The inner padding sits inside the
        // click area.
        Row(
            modifier = Modifier
                .padding(12.dp)
                .border(1.dp, Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("WhatsappChannelButtonBorder/$source","#F88821"))).copy(0.5f), RoundedCornerShape(7.dp))
                .clip(RoundedCornerShape(7.dp))
                .background(Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("WhatsappChannelButtonBg/$source","#114C79"))))
                .clickable {
                    //Invio evento di analisi
                    _ApiV2.LogEvent(
                        context,
                        "whatsappChannel",
                        "actionEvent"
                    )
                    //Apro la finestra corretta in funzione della lingua disponibile
                    val appContent = getGlobalContent("whatsappChannel/${Language.getInstance(context).language}")
                    // A malformed colour string in config would make `parseColor` throw, while a
                    // missing handler for this link is caught below and the tap does nothing.
                    val browseIntent = Intent("android.intent.action.VIEW", Uri.parse(appContent))
                    try {
                        context.startActivity(browseIntent)
                    } catch (e: ActivityNotFoundException) {
                    }
                }
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AsyncImage(
                model = R.drawable.whatsapp,
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("WhatsappChannelButtonIcon/$source","#FFFFFF"))))
            )
            Spacer(modifier = Modifier.width(10.dp))
            Text(
                text = title.value,
                modifier = Modifier,
                color = Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("WhatsappChannelButtonTitle/$source","#FFFFFF"))),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
            // Fills the remaining row width, which stretches the row to the full available width
            // while the icon and title stay at the start.
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(2.dp))
        }
    }
}
