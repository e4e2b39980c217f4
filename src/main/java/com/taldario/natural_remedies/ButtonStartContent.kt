/*
 * Draws a round gradient start button with a play icon, scaled by an animated float, and adds a
 * faint spinner of the same size once it has been pressed. All state is owned by the caller and
 * passed in, so this class only reads and writes shared MutableStates. A press sets hasPressed,
 * sets animation to 1 and, after 350 ms, sets isPlaying. The companion functions hold this logic
 * as plain functions that take the state as parameters.
 */
package com.taldario.natural_remedies

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp

import com.taldario.game.flow_direction.colorFromHex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ButtonStartContent(
    private val outAnimation: State<Float>,
    private val hasPressed: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isPlaying: MutableState<Boolean>,
    private val animation: MutableState<Int>
) {

    @Composable
    operator fun invoke() {
        val buttonSize = 80.dp
        val colorGradient = Brush.linearGradient(
            colors = listOf(
                ("#21EEFF").colorFromHex(),
                ("#B521FF").colorFromHex()
            )
        )

        Box(
            modifier = Modifier
                .graphicsLayer {
                    // Reading the state inside the graphicsLayer block means a change in
                    // outAnimation only updates the layer, without recomposing the Box.
                    applyScale(outAnimation, this)
                }
                .clickable(onClick = {
                    onPressStart(hasPressed, animation, scope, isPlaying)
                })
                .clip(CircleShape)
                .background(colorGradient)
                .size(buttonSize),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Rounded.PlayArrow,
                contentDescription = "Start",
                modifier = Modifier.fillMaxSize(0.7f),
                tint = Color.White
            )
        }
        // The spinner is a sibling emitted after the Box, so where it sits depends on the caller's
        // layout; it shows from the first press onward.
        if (hasPressed.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(buttonSize),
                color = Color.White.copy(alpha = 0.3f),
            )
        }
    }

    companion object {
        /**
         * Both axes get the same factor, so a value of 0.5 shrinks the button to half size around
         * the layer's default centre pivot.
         */
        fun applyScale(outAnimation: State<Float>, graphicsLayerScope: GraphicsLayerScope) {
            graphicsLayerScope.scaleY = outAnimation.value
            graphicsLayerScope.scaleX = outAnimation.value
        }
        fun onPressStart(hasPressed: MutableState<Boolean>, animation: MutableState<Int>, scope: CoroutineScope, isPlaying: MutableState<Boolean>) {
            // This guard makes every tap after the first a no-op, so a second tap within the 350
            // ms wait cannot launch another coroutine.
            if (!hasPressed.value){
                hasPressed.value = true
                animation.value = 1
                // The delay runs in the caller's scope, so if that scope is cancelled before 350
                // ms, isPlaying stays false while hasPressed is already true.
                scope.launch {
                    delay(350)
                    isPlaying.value = true
                }
            }
        }
    }
}
