/*
 * Shows the end-of-game choices: one button restarts play and the other leaves the screen, and
 * both go through the interstitial first. Restarting clears the caller's hoisted MutableState
 * values and then calls fetchData. fetchData reloads the levels through FindTheSumsApi, computes
 * the first target sum and turns play back on. The reset order matters because the level and
 * hidden map must be cleared before fetchData reads them.
 */
package com.taldario.game.find_the_sums

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.SubApp
import com.taldario.natural_remedies.common.Interstitial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun FindTheSumsViewContainerContent(
    context: Context,
    scope: CoroutineScope,
    nextLevelAnimationAlphaState: MutableState<Int>,
    data: MutableState<FindTheSumsDataStructs?>,
    currentLevel: MutableState<Int>,
    points: MutableState<Int>,
    currentHidden: MutableState<Map<Int,Boolean>>,
    currentSelected: MutableState<Map<Int,Boolean>>,
    currentSum: MutableState<Int>,
    currentSumTarget: MutableState<Int>,
    showEndPopup: MutableState<Boolean>,
    loading: MutableState<Boolean>,
    gameTime: MutableState<Float>,
    canPlay: MutableState<Boolean>
){

    Button(onClick = {
        Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
            nextLevelAnimationAlphaState.value = 0
            scope.launch {
                data.value = null
                // Level and hidden map go back to 0 and empty first, because fetchData derives the
                // new target from them.
                currentLevel.value = 0
                points.value = 0
                currentHidden.value = mapOf()
                currentSelected.value = mapOf()
                currentSum.value = 0
                currentSumTarget.value = 0
                fetchData(loading,context,data,currentSumTarget,currentLevel,currentHidden,gameTime,canPlay)
                // The popup closes only after fetchData returns, whether it loaded data or
                // returned early.
                showEndPopup.value = false
            }
        }
    }, colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")), contentColor = Color.White)) {
        Text(FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_new" , "get_(...)"))
    }
    Button(onClick = {exitWithAd(context)
    }, colors = ButtonDefaults.buttonColors(backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
        contentColor = Color.White)
    ) {
        Text(FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_exit" , "get_(...)"))
    }

}


/**
 * Shows the same interstitial as the restart button, then finishes the activity in its callback.
 */
fun exitWithAd(context:Context){
    Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
        if(context is Activity) {context.finish()}
    }
}


// Loads the levels and starts the game at the current level; loading stays on if the fetch fails.
suspend fun fetchData(
    loading: MutableState<Boolean>,
    context: Context,
    data: MutableState<FindTheSumsDataStructs?>,
    currentSumTarget: MutableState<Int>,
    currentLevel: MutableState<Int>,
    currentHidden: MutableState<Map<Int,Boolean>>,
    gameTime: MutableState<Float>,
    canPlay: MutableState<Boolean>
) {
    loading.value = true
    val result = FindTheSumsApi.Shared.getData(context.applicationContext as SubApp) ?: return
    data.value = result
    // The target comes from the fresh levels plus the current level and hidden map, which callers
    // must set before calling.
    currentSumTarget.value = FindTheSumsApi.Shared.generateTargetNumber(result, currentLevel.value, currentHidden.value)
    loading.value = false
    // The timer is zeroed and play is enabled only once data and target are in place.
    gameTime.value = 0f
    canPlay.value = true
}
