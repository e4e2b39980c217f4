/*
 * Shows a modal help popup over a dimmed backdrop. Its content is loaded once from
 * WordsApi.Shared.getHelp and drawn as an image above styled text. The caller owns the visibility
 * flag showInfoDialog, and the back button, a backdrop tap, the close icon or a null response each
 * set it false. Until data arrives only a spinner is drawn. After that, loading turns false and
 * two animation flags start the card's slide, scale and fade, and then the close icon's two-step
 * pop.
 */
package com.taldario.game.words_finder

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.sections.garden.url

/**
 * showInfoDialog is read only to close the popup: this composable sets it false but never sets it
 * true, so the caller decides when to show it.
 */
@Composable
fun PopupInfo(showInfoDialog: MutableState<Boolean>){
    val context = LocalContext.current
    // While the popup is composed, the system back press closes it through the shared flag.
    BackHandler(onBack = {
        showInfoDialog.value = false
    })
    val scrollState = rememberScrollState()
    val loading = remember { mutableStateOf(true) }
    val showAnimation = remember { mutableStateOf(false) }
    // Phase of the close icon animation: -1 before data arrives (scale 0), 0 for the grow phase,
    // and 1 for the settle phase.
    val showAnimationClose = remember { mutableStateOf(-1) }
    // The card's vertical offset animates from 300dp to 10dp over 300ms, so it slides up into
    // place when showAnimation turns true.
    val topOffset = animateFloatAsState(targetValue = if (showAnimation.value) 10f else 300f, animationSpec = tween(300,0,
        LinearOutSlowInEasing))
    // The card scales from 0.8 to 1 and fades in from alpha 0, alongside the topOffset change.
    val scale = animateFloatAsState(targetValue = if (showAnimation.value) 1f else 0.8f, animationSpec = tween(300,0,
        LinearOutSlowInEasing))
    val alpha = animateFloatAsState(targetValue = if (showAnimation.value) 1f else 0f, animationSpec = tween(300,0,
        LinearOutSlowInEasing))
    // The phase chooses both target and timing. In phase 0 the icon waits 400ms, then grows from 0
    // to 1.4 over 300ms. When that finishes, the listener sets phase 1, which shrinks it to 1 over
    // 200ms linearly. In phase -1 it stays at 0, so it is invisible while loading.
    val closeScale = animateFloatAsState(
        targetValue = when(showAnimationClose.value){0 -> 1.4f 1 -> 1f else -> { 0f } },
        animationSpec = tween(if (showAnimationClose.value == 0) 300 else 200,if (showAnimationClose.value == 0) 400 else 0,
            if (showAnimationClose.value == 0) LinearOutSlowInEasing else LinearEasing),
        finishedListener = {if (showAnimationClose.value == 0) {showAnimationClose.value = 1}}
    )
    // The default container is only a placeholder until the fetch, because nothing reads it while
    // loading is true.
    val data = remember { mutableStateOf(PopupInfoTextContainer()) }
    // Runs once per composition of the popup. If getHelp returns null, the popup is closed, since
    // there is nothing to show.
    LaunchedEffect(key1 = Unit) {
        val response = WordsApi.Shared.getHelp(context)
        if (response == null) showInfoDialog.value = false
        response?.let {
            // The data is stored before loading turns false, so the card's first composition
            // already has the fetched content. Setting showAnimation afterwards animates from the
            // hidden values to the shown ones.
            data.value = it
            loading.value = false
            showAnimation.value = true
            showAnimationClose.value = 0
        }
    }
    // A full-screen backdrop at 40% black. Any tap that reaches it closes the popup.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize().clickable { showInfoDialog.value = false },
        contentAlignment = Alignment.Center
    )
    {
        // Holds the card and the close icon at 90% width and at most 500dp tall. Top-center
        // alignment makes both share the top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        )
        {
            if (!loading.value){
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            // Scale and alpha go in a graphics layer, so they change only drawing
                            // and do not change layout size.
                            scaleY = scale.value
                            scaleX = scale.value
                            this.alpha = alpha.value
                        }.offset(y = topOffset.value.dp)
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(enabled = false, onClick = {}),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier.height(20.dp))
                        Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.Center)
                        {
                            // The image's url extension is called with "300x300.webp". The image
                            // is drawn at 80dp, center-cropped, with 30dp rounded corners.
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(30.dp))
                                    .size(80.dp),
                                contentScale = ContentScale.Crop,
                            )
                        }
                        Spacer(Modifier.height(30.dp))
                        val text = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(color = Color.Black, fontSize = 17.sp)
                            ) {
                                withStyle(
                                    style = ParagraphStyle(
                                        lineHeight = 30.sp,
                                    )
                                ) {
                                    // Each entry adds text in order. "spacing" adds only a newline
                                    // and ignores its text. "title" is bold, and any other type is
                                    // plain. The newLine flag adds one trailing newline. For
                                    // example, title "Rules" with newLine true, then a text entry
                                    // "Find words" with newLine false, gives bold "Rules\n"
                                    // followed by "Find words".
                                    data.value.data.forEach {
                                        val newLine = if (it.newLine) "\n" else ""
                                        when(it.type)
                                        {
                                            "spacing" -> append("\n")
                                            "title" -> withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                                append(it.text + newLine)
                                            }
                                            else -> append(it.text + newLine)
                                        }
                                    }
                                }
                            }
                        }
                        Text(text = text)
                        // Extra empty space after the text, so the scrollable content runs on past
                        // its last line.
                        Spacer(Modifier.height(200.dp))
                    }
                }
                // This box is declared after the card in the same Box, so the close icon draws on
                // top of the card's top-right corner.
                Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.TopEnd)
                {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer { scaleX = closeScale.value; scaleY = closeScale.value }
                            .clickable(onClick = { showInfoDialog.value = false})
                            .padding(15.dp)
                    )
                }
            }
            // The spinner shows only while waiting. A null response closes the popup instead of
            // leaving the spinner up.
            if(loading.value)
            {
                CircularProgressIndicator(color = Color.White)
            }
        }

    }
}
