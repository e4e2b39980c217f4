package com.taldario.mandala

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.Interstitial

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Save Log
        _ApiV2.LogEvent(
            this,
            "mandalaView",
            "appView"
        )

        // Activity flow
        AppGlobalConfigEdge.Shared.activityFlow(
            this,
            "view",
            "natural-remedies://view/mandala",
        )

        // Logging and the activity flow run before the UI is set, once per onCreate, so they
        // repeat whenever the activity is recreated.
        setContent {
            AppCompatTheme {
                AdViewComposableContainer{
                    // The first callback closes the screen directly; the second goes through
                    // Interstitial and hands callback over as its completion.
                    MandalaView(
                        { finish() },
                        { closeWithInterstitial, callback ->
                            Interstitial
                                .getInstance()
                                .TriggerNewView(this@MainActivity, true, closeWithInterstitial) {
                                    callback()
                                }
                        }
                    )
                }
            }
        }
    }
}
