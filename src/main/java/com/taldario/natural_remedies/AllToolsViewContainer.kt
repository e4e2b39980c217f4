package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class AllToolsViewContainer : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs on every onCreate, so the event is logged again each time the activity is
        // recreated.
        _ApiV2.LogEvent(this ,"AllToolsView", "AllToolsView")

        setContent {
                AllToolsView()
        }
    }
}
