/*
 * Shows a modal help dialog for the color sequence game, fetching its content as JSON over HTTPS
 * in the user's language and rendering an image plus styled text. A spinner shows while the fetch
 * runs. On success the content is stored and the entrance animations start, triggered by flipping
 * showAnimation and showAnimationClose; on failure the caller's showInfoDialog flag is cleared.
 * The close button animates in two stages: state 0 grows it to 1.4 after a 400 ms delay, then the
 * finish listener sets state 1, which settles it back to 1.
 */
package com.taldario.game.color_sequence

import android.content.Context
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.url
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ColorSequenceHelp (showInfoDialog: MutableState<Boolean>) {
    val context = LocalContext.current
    // Back press, a tap on the dimmed backdrop and the close icon all just set the caller's flag
    // to false; removing this composable is left to the caller.
    BackHandler(enabled = true){
        showInfoDialog.value = false
    }
    val scrollState = rememberScrollState()
    // Starts true so the first frames show only the spinner; only a successful fetch clears it.
    val loading = remember{ mutableStateOf(true) }
    val showAnimation: MutableState<Boolean> = remember {
        mutableStateOf(false)
    }
    // -1 means hidden (scale 0), 0 means popping in toward 1.4, and 1 means resting at 1;
    // closeScale below maps these states.
    val showAnimationClose: MutableState<Int> = remember {
        mutableStateOf(-1)
    }
    // Once showAnimation turns true, the panel slides from a 300 dp offset up to 10 dp, scales
    // from 0.8 to 1 and fades in, each over 300 ms.
    val panelOffset: State<Float> = animateFloatAsState(targetValue = (if (showAnimation.value) 10f else 300f), animationSpec = tween(300, 0, LinearOutSlowInEasing))
    val panelScale: State<Float> = animateFloatAsState(targetValue = (if (showAnimation.value) 1f else 0.8f), animationSpec = tween(300, 0, LinearOutSlowInEasing))
    val panelAlpha: State<Float> = animateFloatAsState(targetValue = (if (showAnimation.value) 1f else 0f), animationSpec = tween(300, 0, LinearOutSlowInEasing))
    // Trace: when the state moves from -1 to 0, the target becomes 1.4 over 300 ms after a 400 ms
    // delay, so the icon appears only after the 300 ms panel entrance; when that finishes, state 1
    // targets 1f over 200 ms, linear and with no delay.
    val closeScale: State<Float> = animateFloatAsState(
        targetValue = (when(showAnimationClose.value){
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        }),
        animationSpec = tween(
            (if (showAnimationClose.value == 0) {300} else {200}),
            (if (showAnimationClose.value == 0) {400} else {0}),
            (if (showAnimationClose.value == 0) {LinearOutSlowInEasing}else {LinearEasing})
        ),
        finishedListener = {
            if (showAnimationClose.value == 0){
                // Only state 0 advances, so finishing the state 1 animation changes nothing and
                // the listener cannot loop.
                showAnimationClose.value = 1
            }
        }
    )
    // Holds an empty container until the fetch replaces it; it is never drawn in that form,
    // because the panel is composed only after loading is cleared.
    val data = remember{ mutableStateOf(PopupInfoTextContainer()) }
    // Keyed on Unit, so the request runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit){
        // A failed request returns null, which closes the dialog, since there is nothing to show.
        getHelp(context)?.let {
            // Content is stored before loading is cleared and the animations start, so the panel
            // is first composed with the fetched content.
            data.value = it
            loading.value = false
            showAnimation.value = true
            showAnimationClose.value = 0
        } ?: run {
            showInfoDialog.value = false
        }
    }
    Box (
        modifier = Modifier.background(Color.Black.copy(alpha = 0.4f)).fillMaxSize().clickable {
            showInfoDialog.value = false
        },
        contentAlignment = Alignment.Center
    ){
        // The panel is 90% of the available width and at most 500 dp tall; its column scrolls when
        // content is taller.
        Box (
            modifier = Modifier.fillMaxWidth(0.9f).heightIn(max=500.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            if (!loading.value) {
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = panelScale.value
                            scaleX = panelScale.value
                            this.alpha = panelAlpha.value
                        }
                        .offset(y = panelOffset.value.dp)
                        .background(Color.White)
                        .fillMaxWidth(1f)
                        .verticalScroll(scrollState)
                        .clickable(enabled = false) { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(15.dp),
                    ) {
                        Spacer(Modifier.height(20.dp))
                        Box(
                            modifier = Modifier.fillMaxWidth(1f),
                            contentAlignment = Alignment.Center
                        ){
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(Modifier.height(30.dp))
                        Text(
                            buildAnnotatedString {
                                pushStyle(SpanStyle(color = Color.Black, fontSize = 17.sp))
                                pushStyle(ParagraphStyle(lineHeight = 30.sp))
                                for (item in data.value.data){
                                    if (item.type == "spacing"){
                                        append("\n")
                                    } else if (item.type == "title"){
                                        pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                                        append(item.text + (if (item.newLine) "\n" else ""))
                                        pop()
                                    } else {
                                        append(item.text + (if (item.newLine) "\n" else ""))
                                    }
                                }
                                // These two pops close the paragraph and span styles pushed above,
                                // in reverse order; the title branch pops its own bold style, so
                                // pushes and pops stay balanced.
                                pop()
                                pop()
                            }
                        )
                        // Adds extra scroll room below the last line of text.
                        Spacer(Modifier.height(200.dp))
                    }
                }
                //Exit button
                Box(
                    modifier = Modifier.fillMaxWidth(1f),
                    contentAlignment = Alignment.TopEnd
                ){
                    // Drawn after the panel column inside the same box, so it sits over the
                    // panel's top end. Its scale starts at 0, so it stays invisible until the
                    // two-stage animation runs.
                    Icon(
                        Icons.Filled.Close, "Exit",
                        modifier = Modifier
                            .graphicsLayer {
                                scaleX = closeScale.value
                                scaleY = closeScale.value
                            }
                            .clickable { showInfoDialog.value = false }
                            .padding(15.dp)
                    )
                }
            }
            // Shown alone while the fetch is pending; it is replaced by the panel once loading
            // turns false.
            if (loading.value){
                CircularProgressIndicator(
                    color = Color.White,
                )
            }
        }
    }
}

private suspend fun getHelp(
    context: Context
): PopupInfoTextContainer? {
    // Moves the request to the IO dispatcher, and any exception thrown while building the URL,
    // sending the request or parsing the body becomes null.
    return withContext(Dispatchers.IO) {
        try {
            val urlString = URLBuilder(protocol = URLProtocol.HTTPS, host = "cdn.app-content.example").apply {
                appendPathSegments("natural-remedies", "color-sequence", "help", "${Language.getInstance(context).language}.json")
            }.buildString()
            // The response body is deserialized straight into PopupInfoTextContainer, so a body
            // that does not match that shape throws and ends up as null.
            AppCommon.Shared.get(context).get {
                url(urlString)
            }.body<PopupInfoTextContainer>()
        } catch(_ : Exception) {
            null
        }
    }
}
