/*
 * Activity hosting the memory images game: each onCreate logs a view event, reports the activity
 * flow, then shows MemoryImagesRootScreen inside a Scaffold.
 */
package com.taldario.game.memory_images

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.ui.Modifier
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class MemoryImagesView: ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so recreating the activity, for example on rotation, logs again.
        _ApiV2.LogEvent(this, "memoryImages", "appView")
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.activityFlow(this, "view", "natural-remedies://view/mind_games")
        setContent {
            Scaffold(modifier = Modifier) {
                // Passing innerPadding keeps the root screen clear of the Scaffold's insets.
                innerPadding ->
                MemoryImagesRootScreen(Modifier.padding(innerPadding), this)
            }
        }
    }
}
