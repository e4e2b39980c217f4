package com.taldario.game.words_finder

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AdViewComposableContainer
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class WordsFinderView: ComponentActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity logs the view again.
        _ApiV2.LogEvent(this, "wordsFinder", "appView")
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            AppCompatTheme {
                AdViewComposableContainer {
                    // The container gets finish() as its close action, so leaving the game ends
                    // this activity.
                    WordsFinderViewContainer { finish() }
                }
            }
        }

    }
}
