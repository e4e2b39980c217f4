package com.taldario.game.mind_games

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class MindGamesGameList : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so recreation reports this view again.
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        setContent {
            // Provide the context for the list
            val context = androidx.compose.ui.platform.LocalContext.current
            // LocalContext here is this activity.
            MindGamesListView(context)
        }
    }
}
