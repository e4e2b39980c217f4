package com.taldario.game.flow_direction

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class FlowDirectionView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged once per activity creation, including re-creation after a configuration change.
        _ApiV2.LogEvent(this,"flowDirection", "appView")
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // Remembered so recompositions pass the same callback instead of a new lambda;
                    // calling it finishes this activity.
                    FlowDirectionViewContainer(remember(this) { { finish() } })

                }
            }
        }
    }
}
