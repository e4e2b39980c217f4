/*
 * Shows the sliding puzzle's help popup over a dimmed backdrop. On first composition it fetches a
 * help document for the current language on the IO dispatcher and shows a spinner until it
 * arrives, then slides, scales and fades in a white scrolling card and pops in a close icon. The
 * caller owns visibility through the MutableState flag: the back press, a backdrop tap, the close
 * icon and a failed fetch all set it to false. The card renders the fetched entries as a single
 * annotated string, with titles in bold.
 */
package com.taldario.game.sliding_puzzle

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
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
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
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Visibility is controlled by the caller's flag; this composable only ever writes false to it and
 * never sets it to true.
 */
@Composable
fun SlidingPuzzlePopupHelp(showInfoDialog: MutableState<Boolean>) {

    val currentContext = LocalContext.current

    BackHandler(onBack = { showInfoDialog.value = false })

    val loading = remember { mutableStateOf(true) }

    val scrollState = rememberScrollState(0)

    val showAnimation = remember { mutableStateOf(false) }

    // Drives the close icon in three stages: -1 keeps it at scale 0, 0 grows it to 1.4 after a 400
    // ms delay, and 1 settles it to 1 over 200 ms with linear easing. The stage moves to 0 when
    // the help has loaded and to 1 from the animation's finished listener.
    val closing = remember { mutableStateOf(-1) }

    // animateFloatAsState starts at its first target, so the card begins 300 dp lower, at scale
    // 0.8 and alpha 0. It eases to 10 dp, scale 1 and alpha 1 over 300 ms once showAnimation turns
    // true.
    val topOffset = animateFloatAsState(
        targetValue = if( showAnimation.isShowAnimation() ) 10f else 300f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
    )

    val scale = animateFloatAsState(
        targetValue = if( showAnimation.isShowAnimation() ) 1f else 0.8f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
    )

    val alpha = animateFloatAsState(
        targetValue = if( showAnimation.isShowAnimation() ) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
    )

    // Close button pops in (scale 1.4) after a delay, then settles to 1
    val closeScale = animateFloatAsState(
        targetValue = when (closing.value) {
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        animationSpec = tween(durationMillis = if(closing.value ==0) 300 else 200, easing = if(closing.value ==0) LinearOutSlowInEasing else LinearEasing, delayMillis = if(closing.value==0) 400 else 0),
        finishedListener = {
            if (closing.value == 0) {
                // Runs only when the 1.4 overshoot has finished. Switching to stage 1 retargets
                // the animation to 1, which gives the pop-then-settle effect. Without this the
                // icon would stay enlarged.
                closing.value = 1
            }
        }
    )

    // Holds a default container until the fetch replaces it; the card is not composed while
    // loading, so this placeholder is never drawn.
    val popupInfo = remember { mutableStateOf(PopupInfoTextContainer()) }

    // If getHelp returns null, the popup is closed, since there is nothing to show.
    LaunchedEffect(Unit) {
        // The Unit key makes this fetch run once per entry into composition, not on every
        // recomposition.
        val info = getHelp(currentContext)
        // A null result means the request or parsing failed, so the popup closes instead of
        // leaving the spinner up.
        if (info == null) showInfoDialog.value = false
        if(info != null ){
            popupInfo.value = info
            loading.value = false
            // Hiding the spinner first composes the card at its starting animation values;
            // flipping showAnimation then animates it into place, and stage 0 queues the delayed
            // close-icon pop.
            showAnimation.value = true
            closing.value = 0
        }
    }

    // Full-screen, 40 percent black backdrop; a tap on it dismisses the popup.
    Box(
        modifier = Modifier
            .background(color = Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable { showInfoDialog.value = false },
        contentAlignment = Alignment.Center
    ) {

        // Limits the popup to 90 percent of the width and at most 500 dp of height; longer help
        // text scrolls inside the card.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            if (!loading.isLoading()) {

                // the dialog
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = scale.value
                            scaleY = scale.value
                            // Qualified with this because the outer alpha animation state has the
                            // same name as the layer property.
                            this.alpha = alpha.value
                        }
                        .offset(y = topOffset.value.dp)
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(enabled = false) { },
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top
                    ) {

                        Spacer(modifier = Modifier.height(20.dp))

                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Loads the image through Coil from whatever the url extension returns
                            // for the container's image and the "300x300.webp" argument, cropped
                            // into an 80 dp square.
                            AsyncImage(
                                model = popupInfo.value.image.url(
                                    "300x300.webp"
                                ),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        // Body text
                        val annotatedBodyText = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(
                                    color = Color.Black,
                                    fontSize = 17.sp
                                )
                            ) {
                                withStyle(
                                    style = ParagraphStyle(
                                        lineHeight = 30.sp,
                                    )
                                ) {
                                    // Turns each entry into text. A "spacing" entry adds one bare
                                    // newline, a "title" entry is bold, and any other type is
                                    // plain; newLine adds a trailing "\n". For example, title
                                    // "Goal" with newLine true, then text "Slide tiles" with
                                    // newLine false, gives "Goal\nSlide tiles" with only "Goal"
                                    // bold.
                                    for (info in popupInfo.value.data) {
                                        if (info.type == "spacing") {
                                            append("\n")
                                        } else if (info.type == "title") {
                                            withStyle(
                                                style = SpanStyle(
                                                    fontWeight = FontWeight.Bold
                                                )
                                            ) {
                                                append(info.text + if (info.newLine) "\n" else "")
                                            }
                                        } else {
                                            append(info.text + if (info.newLine) "\n" else "")
                                        }
                                    }
                                }
                            }
                        }
                        Text(
                            annotatedBodyText
                        )

                        // Extra blank space after the text, so the end of the content can scroll
                        // well clear of the bottom edge.
                        Spacer(modifier = Modifier.height(200.dp))

                    }
                }

                // Exit button
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    // Drawn as a sibling of the scrolling card, not inside it, so it stays pinned
                    // at the top end while the text scrolls. Its scale stays 0 until the close
                    // stage reaches 0.
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer { scaleX = closeScale.value; scaleY = closeScale.value }
                            .clickable { showInfoDialog.value = false }
                            .padding(15.dp)
                    )
                }

            }

            // Shown only while the help is loading; it sits centred at the top of the bounded box.
            if (loading.isLoading()) {

                CircularProgressIndicator(
                    color = Color.White
                )

            }
        }
    }

}

/**
 * Returns the parsed help for the current app language, or null if building the request, the call
 * or body deserialization throws.
 */
private suspend fun getHelp(context: Context): PopupInfoTextContainer? {
    // Switches to the IO dispatcher so the network call and parsing stay off the main thread that
    // the LaunchedEffect runs on.
    return withContext(Dispatchers.IO) {
        try {
            // Builds an HTTPS URL whose path ends in natural-remedies/sliding-puzzle/help/
            // followed by the language code with ".json". For example, language "en" gives the
            // final segment "en.json".
            val helpUrl = URLBuilder(protocol = URLProtocol.HTTPS, host = "assets.example").apply {
                appendPathSegments("natural-remedies", "sliding-puzzle", "help", "${Language.getInstance(context).language}.json")
            }.buildString()
            // Uses the client returned by AppCommon.Shared rather than creating a new one for each
            // request.
            val client: HttpClient = AppCommon.Shared.get(context)
            val response: HttpResponse = client.get(helpUrl)
            // Deserializes the response body into PopupInfoTextContainer; a failure here is caught
            // below and becomes null.
            val help: PopupInfoTextContainer = response.body()
            return@withContext help
        }catch (e: Exception){
            return@withContext null
        }
    }
}

/**
 * Named reader for the loading flag; it just returns the state's value.
 */
private fun MutableState<Boolean>.isLoading():Boolean = value

/**
 * Named reader for the entry-animation flag; like isLoading it just returns the value.
 */
private fun MutableState<Boolean>.isShowAnimation():Boolean = value
