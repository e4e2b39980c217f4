package com.taldario.game.number_finder

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.taldario.natural_remedies._ApiV2
import com.taldario.natural_remedies.common.AppGlobalConfigEdge

/**
 * Logging and reporting run on every onCreate, so a recreated activity reports the view again.
 */
class NumberFinderView : ComponentActivity(){
    //SuperOnCreate
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //Api Event
        _ApiV2.LogEvent(this, "numberFinder", "appView")
        //Send the info to the global Edge
        AppGlobalConfigEdge.activityFlow(this, "view", "natural-remedies://view/mind_games")
        //init
        setContent {
            NumberFinderScreen()
        }
    }
}
