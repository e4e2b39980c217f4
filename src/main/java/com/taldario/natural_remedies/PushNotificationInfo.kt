package com.taldario.natural_remedies

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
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
     * Registered as a property so it is set up during construction, before the activity reaches
     * STARTED, as registerForActivityResult requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { isGranted: Boolean ->
            scope.launch {
                // With no context available nothing can be stored, so the activity just closes.
                val context = peekAvailableContext()
                if (context == null) {
                    finish()
                    return@launch
                }
                
                PushNotificationApi.Shared.storeStatus(context, isGranted)
                if (isGranted) {
                    finish()
                } else {
                    // On denial the type goes back to "to_ask" and the grant status is read again;
                    // its result is not used here.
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
                        finish()
                    } else {
                        val context = peekAvailableContext()
                        if (context != null) {
                            scope.launch {
                                val status = PushNotificationApi.Shared.currentGrantStatus(context)
                                // Only the "rationale" status shows the system dialog; any other
                                // status opens the app notification settings instead.
                                if (status == "rationale") {
                                    requestPermissionLauncher.launch(
                                        android.Manifest.permission.POST_NOTIFICATIONS
                                    )
                                } else {
                                    // NEW_TASK opens settings in its own task, so this activity
                                    // can finish right after.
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
        // Cancel pending coroutines first so none of them calls finish or uses the context after
        // destruction.
        scope.cancel()
        super.onDestroy()
    }
}
