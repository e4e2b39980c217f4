package com.taldario.game.spatial_vision_color_tower

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.internal.StabilityInferred
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

@StabilityInferred(parameters = 1)
class SpatialVisionColorTowerView : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first, since ComponentActivity requires the superclass onCreate call.
        super.onCreate(savedInstanceState)

        // __API Manager V2__
        _ApiV2.LogEvent(this, "SpatialVisionColorTower", "appView")

        //__Edge from other app section__
        AppGlobalConfigEdge.Shared.activityFlow(this, "view", "natural-remedies://view/mind_games")

        // Content is set only after the view event is logged and the edge flow starts.
        setContent {
            SpatialVisionColorTowerView()
        }
    }
}
