/*
 * Draws the pause menu as a dimmed full-screen overlay holding a white, vertically scrollable
 * panel of four pill-shaped buttons. Visibility is driven entirely by the caller's MutableState
 * flags: every action except exit writes false to showPauseDialog, and the how-to-play action also
 * writes true to showInfoDialog. Button labels come from the translations in data, and restarting
 * is delegated to the caller's restart lambda. FindTheSumsPauseSingleButton supplies the shared
 * button look and its trailing gap.
 */
package com.taldario.game.find_the_sums

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.words_finder.translate

@Composable
fun FindTheSumsPause(data: MutableState<FindTheSumsDataStructs?>, showPauseDialog: MutableState<Boolean>, showInfoDialog : MutableState<Boolean>, restart: () -> Unit){
    val currentContext = LocalContext.current
    val scrollPauseState = rememberScrollState()

    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable {
                // Tapping the dim backdrop closes the menu, with the same effect as the resume
                // button.
                showPauseDialog.value = false
            },
        contentAlignment = Alignment.Center
    ) {
        // The panel takes 90% of the available width and at most 500dp of height, so the inner
        // Column scrolls once the buttons no longer fit.
        Box(modifier = Modifier.fillMaxWidth(.9f).heightIn(max = 500.dp), contentAlignment = Alignment.TopCenter){
            Column(
                Modifier.graphicsLayer { }.offset(y = 10.dp)
                    .background(Color.White)
                    .fillMaxWidth()
                    .verticalScroll(scrollPauseState)
                    .clickable(enabled = false) { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    Modifier.fillMaxWidth().padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(20.dp))

                    // Each label is looked up by key through translate; if data or its
                    // translations are null, the button shows an empty string.
                    FindTheSumsPauseSingleButton(data.value?.translations?.translate(currentContext, "riprendiButton") ?: "") {
                        showPauseDialog.value = false
                    }
                    FindTheSumsPauseSingleButton(data.value?.translations?.translate(currentContext, "ricominciaButton") ?: "") {
                        // The caller's restart runs first, and only then is the menu hidden.
                        restart()
                        showPauseDialog.value = false
                    }
                    FindTheSumsPauseSingleButton(data.value?.translations?.translate(currentContext, "comeGiocareButton") ?: "") {
                        // Swaps this dialog for the how-to-play dialog by flipping both flags.
                        showInfoDialog.value = true
                        showPauseDialog.value = false
                    }
                    // Exit finishes the host only when the context is an Activity; otherwise the
                    // tap does nothing and the menu stays open.
                    FindTheSumsPauseSingleButton(data.value?.translations?.translate(currentContext, "esciButton") ?: "") {
                        (currentContext as? Activity)?.finish()
                    }
                }
            }
        }
    }

}

@Composable
fun FindTheSumsPauseSingleButton(title: String, callback: () -> Unit) {
    // Modifier order shapes the button: clip comes before background so the gradient stays inside
    // the pill, and clickable comes before padding so the padded area also responds to taps.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(50))
            .border(
                3.dp,
                Color(android.graphics.Color.parseColor("#F36F03")).copy(alpha = .5f),
                RoundedCornerShape(50)
            )
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color(android.graphics.Color.parseColor("#C4C9D5")).copy(alpha = .1f),
                        Color(android.graphics.Color.parseColor("#C4C9D5")).copy(alpha = .2f)
                    )
                )
            )
            .clickable {
                // Runs the action passed in by FindTheSumsPause for this button.
                callback()
            }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        color = Color.Black,
        fontSize = 15.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
    // Adds a 10dp gap after every button, including the last one.
    Spacer(Modifier.fillMaxWidth().height(10.dp))
}
