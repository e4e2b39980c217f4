/*
 * Shows two styled buttons at the end of a difference-images game. Each button routes its action
 * through the Interstitial singleton's TriggerNewView and does its work only inside the callback
 * passed to it. The first button resets the level animation and then launches resetGame in the
 * caller's scope, handing it the shared state holders. The second button closes the hosting
 * activity.
 */
package com.taldario.game.difference_images

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.common.Interstitial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun DifferenceImagesButtons(
    context: Context,
    scope: CoroutineScope,
    setCurrentLevel: (Int) -> Unit,
    setCurrentPoints: (Int) -> Unit,
    nextLevelAnimationAlphaState: MutableIntState,
    data: MutableState<DifferenceImagesStruct?>,
    selectedCards: MutableState<Map<String, Boolean>>,
    showEndPopup: MutableState<Boolean>,
    tryAgain: MutableState<Int>,
    clickState: MutableState<ClickState>,
    levelState: MutableState<LevelState>,
    movingToNextLevel: MutableState<Boolean>,
) {

    // Button colors
    val buttonColors = ButtonDefaults.buttonColors(
        backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
        contentColor = Color.White
    )
    // Restart button: clears the next-level animation alpha and starts a new game.
    Button(
        onClick = remember(context, scope, setCurrentLevel, setCurrentPoints) {{
            // The context must be an Activity; otherwise this cast throws before any reset
            // happens.
            Interstitial.getInstance().TriggerNewView(context as Activity,false,true) {
                nextLevelAnimationAlphaState.intValue = 0
                // resetGame suspends, so it runs in a coroutine in the caller's scope rather than
                // directly in the callback.
                scope.launch {
                    resetGame(
                        data,
                        setCurrentLevel,
                        setCurrentPoints,
                        selectedCards ,
                        showEndPopup,
                        tryAgain,
                        clickState,
                        levelState,
                        movingToNextLevel
                    )
                }
            }
        }},
        colors = buttonColors,
    ) {
        Text(FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_new", "get_(...)"))
    }

    // Exit button: once TriggerNewView calls back, the activity is finished.
    Button(
        onClick = remember(context) {{
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                (context as? Activity)?.finish()
            }
        }}, colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
            contentColor = Color.White
        )
    ) {
        Text(FlowDirectionComposeUtils.getLocalizedString(context,"wordsfinder_exit", "get_(...)"))
    }
}
