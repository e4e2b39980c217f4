/*
 * Displays the colors screen: each creation sends view names to _ApiV2.LogEvent and the colors
 * route to AppGlobalConfigEdge.Shared.activityFlow, then renders ColorsActivityComposeView inside
 * AppCompatTheme with a callback that finishes the activity.
 */
package com.taldario.natural_remedies

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.google.accompanist.themeadapter.appcompat.AppCompatTheme
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

class ColorsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls run in onCreate before setContent, so they repeat whenever the activity is
        // recreated, such as after a configuration change.
        _ApiV2.LogEvent(this, "colorsView", "appView");
        com.taldario.natural_remedies.common.AppGlobalConfigEdge.Shared.activityFlow(this, "view" , "natural-remedies://view/colors")

        setContent {
            AppCompatTheme {
                // Closes the screen when the view asks to go back
                val onClose: () -> Unit = remember(this) { { finish() } }

                ColorsActivityComposeView(onClose)
            }
        }
    }

}
