/*
 * Shows the help text for the sums game in a modal overlay, fetched as JSON over HTTPS in the
 * user's language. FindTheSumsHelp starts getHelp once in a LaunchedEffect and stores the parsed
 * PopupInfoTextContainer in state. It then swaps the spinner for a scrollable card built from the
 * container's image and styled text items. A single showAnimation flag drives three animated card
 * values, while a separate three-valued state animates the close icon in two steps. The back
 * handler, the backdrop, the close icon and a failed load each close it by setting showInfoDialog
 * to false.
 */
package com.taldario.game.find_the_sums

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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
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

/**
 * Full-screen help overlay whose visibility is owned by the caller through showInfoDialog. It
 * stays on the spinner until the help content has loaded, and closes if it cannot be loaded.
 */
@Composable
fun FindTheSumsHelp(
    showInfoDialog: MutableState<Boolean>
) {

    // Read here because getHelp runs outside composition and needs a Context for the language
    // lookup and the shared client.
    val context = LocalContext.current

    // A back press closes the overlay instead of leaving the screen that hosts it.
    BackHandler(
        onBack = {
            showInfoDialog.value = false
        }
    )

    // Remembered so the card keeps its scroll position across recompositions.
    val columnScroll = rememberScrollState()

    // Stays true until getHelp returns a container, and while it is true only the spinner is
    // drawn.
    val loading = remember {
        mutableStateOf(true)
    }

    // Set to true once after loading, which moves the slide, scale and alpha animations from their
    // start values to their end values.
    val showAnimation = remember {
        mutableStateOf(false)
    }
    // Close-icon phase: -1 means hidden at scale 0, 0 is the overshoot pop-in and 1 is settled;
    // starting at -1 keeps the icon invisible before content arrives.
    val showAnimationClose = remember {
        mutableStateOf(-1)
    }
    // Vertical offset in dp: the card starts 300dp low and slides up to 10dp over 300 ms.
    val slideState = animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // The card grows from 80% to full size on the same timing as the slide.
    val scaleState = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // The card fades from transparent to opaque alongside the slide and the scale.
    val alphaState = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // Phase 0 waits 400 ms, then grows the icon from 0 to 1.4 over 300 ms. The finished listener
    // then switches to phase 1, which shrinks it to 1 over 200 ms linearly. Example: after the
    // load, the icon is hidden for 400 ms, peaks at 1.4 at about 700 ms and rests at 1 by about
    // 900 ms.
    val closeScaleState = animateFloatAsState(
        targetValue = when (showAnimationClose.value) {
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        animationSpec = tween(
            durationMillis = if (showAnimationClose.value == 0) 300 else 200,
            easing = if (showAnimationClose.value == 0) LinearOutSlowInEasing else LinearEasing,
            delayMillis = if (showAnimationClose.value == 0) 400 else 0
        ),
        finishedListener = {
            if (showAnimationClose.value == 0) {
                // Guarded so that the listener call at the end of phase 1 leaves the phase
                // unchanged.
                showAnimationClose.value = 1
            }
        }
    )

    // Holds an empty container until the fetch succeeds; nothing reads it for display while
    // loading is true.
    val data = remember {
        mutableStateOf(PopupInfoTextContainer())
    }

    // Runs once per entry into the composition. If getHelp returns null the overlay is closed,
    // since there is nothing to show.
    LaunchedEffect(Unit) {
        // Stores the content and clears loading before starting both animations, so the card
        // appears already filled and animates in from its hidden start values.
        getHelp(context)?.let {
            data.value = it
            loading.value = false
            showAnimation.value = true
            showAnimationClose.value = 0
        } ?: run {
            showInfoDialog.value = false
        }
    }

    // Dimmed full-screen backdrop; a tap on it outside the card closes the overlay.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable(
                onClick = {
                    showInfoDialog.value = false
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Caps the card area at 90% of the width and 500dp of height, and the card's own column
        // scrolls within that limit.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            if (!loading.value) {

                // The graphicsLayer applies the animated scale and alpha, and the offset adds the
                // animated slide, so the three transitions move the card together.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = scaleState.value
                            scaleX = scaleState.value
                            alpha = alphaState.value
                        }
                        .offset(y = slideState.value.dp)
                        .background(Color.White)
                        .fillMaxWidth(1f)
                        .verticalScroll(columnScroll)
                        .clickable(enabled = false) {
                        },
                    verticalArrangement = Arrangement.Top
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Box(
                            modifier = Modifier.fillMaxWidth(1f),
                            contentAlignment = Alignment.Center
                        ) {
                            // Loaded asynchronously by Coil and cropped to an 80dp square; the
                            // null contentDescription leaves it out of accessibility.
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(modifier = Modifier.height(30.dp))
                        // Built as one annotated string from the container's items in order, all
                        // at 17sp in black with a 30sp line height.
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = SpanStyle(fontSize = 17.sp, color = Color.Black)) {
                                    withStyle(style = ParagraphStyle(lineHeight = 30.sp)) {
                                        data.value.data.forEach {
                                            // A spacing item adds a blank line, a title item is
                                            // bold, and any other type is plain text. Items with
                                            // newLine get a trailing line break. Example: a title
                                            // "Goal" with newLine, then a spacing item, then the
                                            // text "Add" gives "Goal\n\nAdd" with only "Goal" in
                                            // bold.
                                            if (it.type == "spacing") {
                                                append("\n")
                                            } else if (it.type == "title") {
                                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                                    append(it.text + if (it.newLine) "\n" else "")
                                                }
                                            } else {
                                                append(it.text + if (it.newLine) "\n" else "")
                                            }
                                        }
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(200.dp))
                    }
                }

                // Drawn after the card in the same Box, so the close icon sits on top at the
                // top-right corner and does not take part in the card's slide or fade.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f),
                    contentAlignment = Alignment.TopEnd
                ) {

                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier.graphicsLayer {
                            scaleX = closeScaleState.value
                            scaleY = closeScaleState.value
                        }.
                        clickable {
                            // Tapping the icon only clears the caller's flag, like the backdrop
                            // and the back press.
                            showInfoDialog.value = false
                        }.padding(15.dp)
                    )

                }

            }

            // While loading, a white spinner is shown at the top center of the card area, over the
            // dimmed backdrop.
            if (loading.value) {
                CircularProgressIndicator(
                    color = Color.White
                )
            }
        }
    }

}

/**
 * Fetches the help document for the current language and parses it into a PopupInfoTextContainer.
 * It returns null when any exception is thrown, and the caller treats null as a reason to close
 * the overlay.
 */
private suspend fun getHelp(
    context: Context
): PopupInfoTextContainer? {

    // Runs on the IO dispatcher, so the network call and the body parsing stay off the main
    // thread.
    return withContext(Dispatchers.IO) {

        try {
            // The path is natural-remedies/find-the-sums/<language>.json; for example, a language
            // of "en" gives the segment en.json.
            val url = URLBuilder().apply {
                protocol = URLProtocol.HTTPS
                host = "static-files.example"
                appendPathSegments(
                    "natural-remedies",
                    "find-the-sums",
                    Language.getInstance(context).getLanguage() + ".json"
                )
            }.buildString()
            // Uses the app's shared client instead of creating a new one for each request.
            val client = AppCommon.Shared.get(context)

            return@withContext client.get {
                url(url)
            }.body<PopupInfoTextContainer>()
        } catch (e: Exception) {}
        // Reached only after an exception in the try block, because a successful fetch already
        // returns from withContext above.
        return@withContext null
    }

}
