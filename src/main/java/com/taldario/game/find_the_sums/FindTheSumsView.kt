package com.taldario.game.find_the_sums

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class FindTheSumsView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so each recreation such as rotation logs another view.
        _ApiV2.LogEvent(this, "FindTheSums", "appView")
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            FindTheSumsScreen()
        }
    }
}
