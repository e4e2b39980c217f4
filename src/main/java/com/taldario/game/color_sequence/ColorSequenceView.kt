/*
 * Screen for the color sequence game that records an "appView" event for "colorSequence" when
 * created, then shows ColorGameContainer as its Compose content.
 */
package com.taldario.game.color_sequence

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies._ApiV2

class ColorSequenceView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Runs on every onCreate, so recreating the activity, for example after rotation, logs the
        // view again.
        _ApiV2.LogEvent(this@ColorSequenceView, "colorSequence", "appView")
        setContent { ColorGameContainer() }
    }
}
