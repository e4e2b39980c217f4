/*
 * Draws the two buttons shown at the end of a memory round. One starts a new game and the other
 * closes the screen. Both first go through an Interstitial view and do their work only in its
 * callback. The class is itself a composable function type, so callers invoke it, and it changes
 * the game only through the MutableState objects passed to its constructor.
 */
package com.taldario.game.memory_images

import android.app.Activity
import android.content.Context
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import com.taldario.natural_remedies.common.Interstitial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ContainerButtonsContent(
    private val context: Context,
    private val scope: CoroutineScope,
    private val nextLevelAnimationAlphaState: MutableState<Int>,
    private val currentLevel: MutableState<Int>,
    private val points: MutableState<Int>,
    private val slots: MutableState<MemorySlot>,
    private val openCards: MutableState<Map<String, Boolean>>,
    private val showEndPopup: MutableState<Boolean>,
    private val canPlay: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val data: MutableState<MemoryImagesStruct>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        val playButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
            contentColor = Color.White
        )

        // Remembered per context and scope, so the handler stays the same across recompositions
        // and reads the state objects only when clicked. The cast requires the context to be an
        // Activity. In the callback the next-level animation is hidden by setting its alpha to 0,
        // then resetGameState runs in a coroutine of scope with every state it resets.
        val onPlayClick = remember(context, scope) {
            {
                Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                    nextLevelAnimationAlphaState.value = 0
                    scope.launch {
                        resetGameState(currentLevel, points, slots, openCards, showEndPopup, canPlay, loading, context, data)
                    }
                }
            }
        }
        Button(onClick = onPlayClick, colors = playButtonColors, content = { with(NewButtonLabel(context = context)) { Content() } })

        val closeButtonColors = ButtonDefaults.buttonColors(
            backgroundColor = Color(android.graphics.Color.parseColor("#222A3C")),
            contentColor = Color.White
        )
        val onCloseClick = remember(context) {
            {
                ContainerButtonsContent.closeAfterAd(context)
            }
        }
        Button(onClick = onCloseClick, colors = closeButtonColors, content = { with(ExitButtonLabel(context = context)) { Content() } })
    }

    companion object {
        /**
         * Shows the same interstitial and finishes the activity only in its callback, so the
         * screen closes after the ad step ends.
         */
        private fun closeAfterAd(context: Context) {
            Interstitial.getInstance().TriggerNewView(context as Activity, false, true) {
                (context as? Activity)?.finish()
            }
        }
    }
}
