/*
 * Shows a full-screen help overlay: a dimmed backdrop holding a card that grows into place and
 * lists three feature rows, each an image loaded from a URL beside a caption. HelpView starts its
 * entrance by switching a local visibility flag after the first composition, and three float
 * animations follow that flag. It closes itself by writing false to showHelp when back is pressed
 * or the outer box is tapped. While it is composed it hides the stats and shows the help icon, and
 * it hides the icon again when it leaves composition. HelpViewDesc draws each row.
 */
package com.taldario.step_counter.common

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.SubcomposeAsyncImage
import com.taldario.natural_remedies.Language

/**
 * The three states belong to the caller. showHelp is only written here, never read, and setting it
 * to false is how this view asks to be dismissed.
 */
@Composable
fun HelpView(showHelp: MutableState<Boolean>,showStats: MutableState<Boolean>,showHelpIcon: MutableState<Boolean>){

    val ctx = LocalContext.current
    // Starts as false, so the first frame uses the start values: alpha 0, corner radius 100 and
    // scale 0.5.
    val isVisible = remember { mutableStateOf(false) }

    // Keyed on Unit, so it runs once each time the view enters composition. onDispose undoes the
    // icon flag when the view leaves.
    DisposableEffect(Unit) {
        showStats.value = false
        showHelpIcon.value = true
        onDispose {showHelpIcon.value = false}
    }

    // The backdrop fades from transparent to half-opaque black over 200 ms.
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (isVisible.value) 0.5f else 0f,
        animationSpec = tween(
            durationMillis = 200,
            easing = LinearOutSlowInEasing
        )
    )

    // The radius goes from 100 dp to 5 dp over 800 ms after a 100 ms delay. The scale finishes at
    // 300 ms, but the corners keep settling until 900 ms.
    val cornerRadius by animateFloatAsState(
        targetValue = if (isVisible.value) 5f else 100f,
        tween(
            durationMillis = 800,
            easing = LinearOutSlowInEasing,
            delayMillis = 100
        )
    )

    // The card grows from half size to full size in 300 ms.
    val cardScale by animateFloatAsState(
        targetValue = if (isVisible.value) 1f else 0.5f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // This runs after the first composition, so each animation has a start value to move from.
    // Setting true in the initial state instead would skip the entrance.
    LaunchedEffect(Unit) {
        isVisible.value = true
    }

    // Pressing back dismisses the overlay the same way a tap on the backdrop does.
    BackHandler {
        showHelp.value = false
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = backgroundAlpha))
            .clickable {
                showHelp.value = false
            },
        contentAlignment = Alignment.Center
    ) {

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {

            // Takes 90% of the width, which leaves a 5% margin on each side, and is pinned to the
            // top by the inner box.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .graphicsLayer {
                        // The scale is applied at draw time only, so layout keeps the full-size
                        // card while it grows.
                        scaleY = cardScale
                        scaleX = cardScale
                    },
                shape = RoundedCornerShape(cornerRadius.dp)
            ) {

                // Vertical scrolling keeps long translated captions reachable when they overflow
                // the card.
                Column(
                    modifier = Modifier.padding(25.dp).verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = Language.getInstance(ctx).get_("conta_passi"),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        modifier = Modifier.padding(bottom = 10.dp)
                    )

                    Spacer(Modifier.height(20.dp))

                    // The caption is chosen by language code. Any code other than "it" or "de"
                    // falls back to English.
                    HelpViewDesc(
                        text = when(Language.getInstance(ctx).getLanguage()){
                            "it" -> "Tieni traccia dei passi giornalieri"
                            "de" -> "Verfolgen Sie Ihre täglichen Schritte"
                            else -> "Track your daily steps"
                        },
                        image = "https://cdn.example/v1/natural_remedies/s3/app-database-media/natural-remedies/steps/footprint.png/get/100x100.png"
                    )

                    HelpViewDesc(
                        text = when(Language.getInstance(ctx).getLanguage()){
                            "it" -> "Gestisci e controlla le statistiche delle singole passeggiate"
                            "de" -> "Verwalten und überprüfen Sie die Statistiken einzelner Wanderungen"
                            else -> "Manage and check the statistics of individual walks"
                        },
                        image = "https://cdn.example/v1/natural_remedies/s3/app-database-media/natural-remedies/steps/stats.png/get/100x100.png"
                    )

                    HelpViewDesc(
                        text = when(Language.getInstance(ctx).getLanguage()){
                            "it" -> "Controlla ogni volta che raggiungi il numero di passi giornaliero consigliato"
                            "de" -> "Überprüfen Sie jedes Mal, wenn Sie die empfohlene Anzahl von Schritten pro Tag erreichen"
                            else -> "Check each time you reach the recommended number of steps per day"
                        },
                        image = "https://cdn.example/v1/natural_remedies/s3/app-database-media/natural-remedies/steps/goal.png/get/100x100.png"
                    )

                }

            }

        }

    }

}

/**
 * Draws one feature row: a 50 dp image, a 25 dp gap, then the caption, all centered vertically.
 */
@Composable
fun HelpViewDesc(text: String, image: String) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // Shows a progress spinner while the image loads. Crop fills the 50 dp square and cuts off
        // any overflow. The null description marks the image as decorative.
        SubcomposeAsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier.size(50.dp),
            loading = {
                CircularProgressIndicator()
            },
            contentScale = ContentScale.Crop
        )

        Spacer(Modifier.width(25.dp))

        // The 25 sp line height spaces out captions that wrap onto several lines.
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 25.sp
        )

    }
}
