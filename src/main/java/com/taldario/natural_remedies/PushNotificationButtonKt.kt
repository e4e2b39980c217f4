/*
 * Shows a home-screen prompt to turn on push notifications, but only while the remote config has a
 * title for the current language and the grant status is known and not "granted". Launched effects
 * load the cached config and a rotating A/B seed from PushNotificationApi. A lifecycle observer
 * re-reads the grant status on every resume. Seeds below 3 draw a bordered row with a bell image
 * and the title; tapping it logs an event and opens PushNotificationInfo. Other seeds show
 * WhatsappChannelDetailButton instead. Colours come from global config, with hex fallbacks.
 */
package com.taldario.natural_remedies

import android.content.Intent
import android.os.Build
import android.os.Bundle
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
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

@Composable
fun PushNotificationButton(){
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Holds a default struct until the cache flow first emits; each later emission replaces it.
    val config = remember { mutableStateOf<PushNotificationConfigStruct>(PushNotificationConfigStruct()) }
    // Only the resume observer sets this, and only on Android 13 and above. On older versions it
    // stays empty, so the condition below never lets anything render.
    val status = remember { mutableStateOf("") }

    LaunchedEffect(Unit) {
        // collect keeps running while the composable is in composition, so later cache updates
        // trigger a recompose.
        PushNotificationApi.Shared.getConfigCache(context).collect{ config.value = it }
    }

    //compute the tester
    var abTester = remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        // Reads the stored seed, using 0 when there is none, and wraps values above 6 back to 0.
        // It then uses the seed and stores seed+1. For example, a stored 6 is used and 7 is saved.
        // On the next run 7 wraps to 0 and 1 is saved, so the seeds cycle through 0 to 6.
        var seed = PushNotificationApi.Shared.getAbTester(context).firstOrNull() ?: 0
        if (seed > 6){
            seed = 0
        }
        abTester.value = seed
        PushNotificationApi.Shared.storeAbTester(context, seed+1)
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    //refresh the notification grant status on resume
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13
                    // The status is fetched in the composition's coroutine scope, so it is
                    // cancelled when the composable leaves composition.
                    scope.launch {
                        status.value = PushNotificationApi.Shared.currentGrantStatus(context)
                    }
                }
            }
        }
        lifecycle.addObserver(observer)
        // Removing the observer stops resume callbacks once the lifecycle owner changes or the
        // composable is disposed.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }


    // Selects which localized strings getDataFor returns from the config.
    val language = Language.getInstance(context).language

    // An empty title means there is no text for this language. An empty status means it has not
    // been read yet. Either case hides the whole block, and so does "granted".
    if (config.value.getDataFor(language,"homeButtonTitle") != "" && status.value != "granted" && status.value != ""){
        if (config.value.showHomeButton) {
            // With the 0–6 cycle, three of every seven runs get this row and the other four get
            // the WhatsApp button.
            if (abTester.value < 3) {
                Row(
                    modifier = Modifier
                        .padding(12.dp)
                        .border(
                            1.dp,
                            Color(
                                android.graphics.Color.parseColor(
                                    getGlobalConfigOrDefault(
                                        "PushNotificationButtonBorder",
                                        "#F88821"
                                    )
                                )
                            ).copy(alpha = 0.5f),
                            RoundedCornerShape(7.dp)
                        )
                        .clip(RoundedCornerShape(7.dp))
                        .background(
                            Color(
                                android.graphics.Color.parseColor(
                                    getGlobalConfigOrDefault(
                                        "PushNotificationButtonBg",
                                        "#114C79"
                                    )
                                )
                            )
                        )
                        .clickable {
                            //track press button
                            _ApiV2.LogEvent(context, "pressOnDetailPush", "actionEvent")

                            // Adds "from" = "rationale" as an extra so PushNotificationInfo
                            // receives the entry point.
                            val intent = Intent(context, PushNotificationInfo::class.java)
                            val extras = Bundle()
                            extras.putString("from", "rationale")
                            intent.putExtras(extras)
                            context.startActivity(intent)
                        }
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    AsyncImage(
                        model = "https://images.example/static/app/natural-remedies/bell.png",
                        contentDescription = null,
                        modifier = Modifier.size(30.dp),
                        contentScale = ContentScale.Fit,
                    )

                    Spacer(Modifier.width(10.dp))

                    Text(
                        config.value.getDataFor(
                            language,
                            "homeButtonTitle"
                        ),
                        modifier = Modifier,
                        color = Color(
                            android.graphics.Color.parseColor(
                                getGlobalConfigOrDefault(
                                    "PushNotificationButtonTitle",
                                    "#FFFFFF"
                                )
                            )
                        ),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal,
                    )

                    // Fills the rest of the row's width after the title.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp))

                }
            } else {
                // Shown for seeds 3 and above, but still only under the same config and status
                // conditions as the row.
                WhatsappChannelDetailButton("detail")
            }
        }
    }
}
