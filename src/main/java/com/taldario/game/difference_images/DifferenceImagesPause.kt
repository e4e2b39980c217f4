/*
 * Draws the pause overlay for the difference-images game: a dimmed full-screen backdrop holding a
 * scrollable white panel with four full-width buttons, for resume, restart, how to play and exit.
 * The caller owns every piece of state, and this code only flips the shared pause and info flags,
 * calls the restart lambda or finishes the host activity. Button labels are looked up in the
 * translations of `data` on each recomposition and show as empty text while `data` or its
 * translations are null. The single-button helper renders each label as a rounded, bordered,
 * clickable pill followed by a fixed gap.
 */
package com.taldario.game.difference_images

import android.app.Activity
import android.content.Context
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
fun DifferenceImagesPause(
    data: MutableState<DifferenceImagesStruct?>,
    showPauseDialog: MutableState<Boolean>,
    showInfoDialog: MutableState<Boolean>,
    restart: () -> Unit
) {
    // One context serves both the translation lookups and the exit button, where `as?` makes exit
    // do nothing if the context is not an Activity.
    val context: Context = LocalContext.current
    val scrollState = rememberScrollState()
    // A tap anywhere on the dimmed backdrop clears the pause flag, the same as pressing resume.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable { showPauseDialog.value = false },
        contentAlignment = Alignment.Center
    ) {
        // Contenitore esterno che limita l'altezza massima a 500dp
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp)
                ,
            contentAlignment = Alignment.TopCenter
        ) {
            // Colonna interna con scrolling verticale
            Column(
                modifier = Modifier.graphicsLayer { }.offset(y = 10.dp)
                    .background(Color.White)
                    .fillMaxWidth()
                    // Applica lo scrolling verticale
                    .verticalScroll(scrollState)
                    .clickable(enabled = false) { },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The 15dp padding sits inside the scrolling column, so it scrolls with the
                // buttons, while the outer box caps the visible height at 500dp.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.height(20.dp))

                    // Resume only hides the overlay and leaves game state untouched.
                    DifferenceImagesPauseSingleButton(data.value?.translations?.translate(context,"riprendiButton") ?: ""){
                        showPauseDialog.value = false
                    }
                    DifferenceImagesPauseSingleButton(data.value?.translations?.translate(context,"ricominciaButton") ?: ""){
                        // The restart lambda runs first, then the overlay closes, so the caller's
                        // reset happens while the pause flag is still true.
                        restart()
                        showPauseDialog.value = false
                    }
                    DifferenceImagesPauseSingleButton(data.value?.translations?.translate(context,"comeGiocareButton") ?: ""){
                        // The info flag is raised before the pause flag drops, so the how-to-play
                        // dialog replaces the pause overlay instead of leaving the screen without
                        // a dialog.
                        showInfoDialog.value = true
                        showPauseDialog.value = false
                    }
                    DifferenceImagesPauseSingleButton(data.value?.translations?.translate(context,"esciButton") ?: ""){
                        (context as? Activity)?.finish()
                    }

                }
            }
        }
    }
}

@Composable
fun DifferenceImagesPauseSingleButton(title: String , callback: () -> Unit){
    // Modifier order matters here: clip and border follow the pill shape (50 percent corners), and
    // the background comes before `clickable`. The padding is applied after `clickable`, so the
    // whole padded pill is tappable, not just the text.
    Text(title,Modifier.fillMaxWidth().clip(RoundedCornerShape(50)).border(3.dp, Color(android.graphics.Color.parseColor( "#F36F03" )).copy(alpha = 0.5f),
        RoundedCornerShape(50)).background(
        Brush.verticalGradient(
            colors = listOf(Color(android.graphics.Color.parseColor( "#C4C9D5" )).copy(alpha = 0.1f),Color(android.graphics.Color.parseColor( "#C4C9D5" )).copy(alpha = 0.2f))
        )
    ).clickable {
        callback()
    }.padding(horizontal = 20.dp, vertical = 12.dp),color = Color.Black, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,textAlign = TextAlign.Center)

    // Every button, including the last, is followed by a 10dp gap, which spaces the stacked
    // buttons evenly.
    Spacer(modifier=Modifier.fillMaxWidth().height(10.dp))
}
