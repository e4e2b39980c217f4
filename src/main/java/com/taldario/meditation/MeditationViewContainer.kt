package com.taldario.meditation

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class MeditationViewContainer : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view event is logged once per onCreate, so it repeats after a configuration change
        // recreates the activity.
        _ApiV2.LogEvent(this, "meditationView", "appView")

        // Passes this activity with the "view" type and its deep-link URI for the meditation
        // screen.
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/meditation")

        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // Closes this screen when the meditation view asks to leave
                    val finishAction: () -> Unit = remember(this@MeditationViewContainer) {
                        { this@MeditationViewContainer.finish() }
                    }
                    // The remembered lambda keeps the same instance across recompositions.
                    MeditationCompose(finishAction)
                }
            }
        }

    }

}
