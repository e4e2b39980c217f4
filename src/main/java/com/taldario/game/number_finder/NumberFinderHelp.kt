/*
 * Shows a modal help dialog for the number finder game and fills it with text blocks fetched over
 * HTTPS for the current language. The composable owns its own state. It starts in a loading state
 * with a spinner and launches getHelp once. On success it stores the container, clears loading and
 * starts the panel and close-icon animations. On a null result, and on back press, a backdrop tap
 * or a tap on the close icon, it writes false to the caller's showInfoDialog state, so the caller
 * decides whether the dialog stays composed. getHelp runs the request on the IO dispatcher and
 * turns any exception into null.
 */
package com.taldario.game.number_finder

import android.content.Context
import androidx.activity.compose.BackHandler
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
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun NumberFinderHelp(showInfoDialog : MutableState<Boolean>) {
    val context = LocalContext.current
    // While this composable is in the composition, system back is intercepted and only clears the
    // shared flag.
    BackHandler {
        showInfoDialog.value = false
    }

    val scrollState = rememberScrollState()
    // Starts as a default-constructed container and is replaced once the fetch succeeds; the
    // content branch that reads it is skipped while loading is true.
    val data = remember { mutableStateOf(PopupInfoTextContainer()) }
    val loading = remember { mutableStateOf(true) }

    val showAnimation = remember {
        mutableStateOf(false)
    }

    // The three entrance animations share one 300 ms tween with no delay, all driven by
    // showAnimation: before it turns true the panel sits 300 dp lower, at 0.8 scale and fully
    // transparent; afterwards it settles at 10 dp, scale 1 and opaque.
    val slideOffset = animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300f,
        animationSpec = tween(300, 0, androidx.compose.animation.core.LinearOutSlowInEasing)
    )

    val scale = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        animationSpec = tween(300, 0, androidx.compose.animation.core.LinearOutSlowInEasing)
    )

    val alpha = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0f,
        animationSpec = tween(300, 0, androidx.compose.animation.core.LinearOutSlowInEasing)
    )

    // Animations for elements
    val showAnimationClose = remember {
        // Close icon phase: -1 keeps it at scale 0, 0 grows it to an overshoot of 1.4, and 1
        // settles it at 1.
        mutableStateOf(-1)
    }

    // Phase 0 uses a 300 ms tween after a 400 ms delay, so the icon pops only after the 300 ms
    // panel entrance is done; phase 1 shrinks it back over 200 ms with linear easing.
    val closeScale = animateFloatAsState(
        targetValue = when (showAnimationClose.value) {
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        animationSpec = tween(if (showAnimationClose.value == 0) 300 else 200, if (showAnimationClose.value == 0) 400 else 0, if (showAnimationClose.value == 0) androidx.compose.animation.core.LinearOutSlowInEasing else androidx.compose.animation.core.LinearEasing),
        finishedListener = {
            if (showAnimationClose.value == 0) {
                // Advancing only from phase 0 means reaching scale 1 in phase 1 does not start
                // another step.
                showAnimationClose.value = 1
            }
        }
    )

    // Runs once per entry into the composition. A null result closes the dialog, since there is
    // nothing to show.
    LaunchedEffect(Unit) {
        // A null here covers any failure inside getHelp, including a failed request or a body that
        // cannot be parsed.
        getHelp(context)?.let {
            // Carica i dati dall'endpoint
            data.value = it
            loading.value = false
            showAnimation.value = true
            // Set together with showAnimation, so the panel and the delayed icon pop start from
            // the same moment.
            showAnimationClose.value = 0
        } ?: run {
            showInfoDialog.value = false
        }
    }

    Box(modifier = Modifier
        .background(Color.Black.copy(0.4f))
        .fillMaxSize()
        .clickable {
            showInfoDialog.value = false
        }, contentAlignment = Alignment.Center) {

        // Caps the dialog at 90% of the width and 500 dp of height; TopCenter alignment lets the
        // close-icon box below overlay the top of the panel.
        Box(modifier = Modifier
            .fillMaxWidth(0.9f)
            .heightIn(max = 500.dp), contentAlignment = Alignment.TopCenter) {
            if(!loading.value) {
                // The offset comes after graphicsLayer and before background, so the white
                // background slides together with the scaled and faded content; verticalScroll
                // lets help text taller than 500 dp scroll.
                Column(modifier = Modifier
                    .graphicsLayer {
                        scaleX = scale.value
                        scaleY = scale.value
                        this.alpha = alpha.value
                    }.offset(y = slideOffset.value.dp)
                    .background(Color.White)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .clickable(enabled = false) {

                    }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                        Spacer(Modifier.height(20.dp))
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Shown at 80 dp and cropped to fill that square; with a null
                            // contentDescription, accessibility services skip the image.
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(Modifier.height(30.dp))

                        // All blocks become one annotated string inside a 17 sp black span and a
                        // paragraph with 30 sp line height, so the whole help text is a single
                        // Text.
                        Text(text = buildAnnotatedString {
                            withStyle(style = SpanStyle(color = Color.Black, fontSize = 17.sp)) {
                                withStyle(
                                    style = ParagraphStyle(
                                        lineHeight = 30.sp
                                    )
                                ) {
                                    data.value.data.forEach {
                                        // A "spacing" block adds only a line break and ignores its
                                        // text, "title" is bold, and any other type is plain;
                                        // newLine adds a trailing break. For example, a title
                                        // "Rules" with newLine true followed by text "Tap" with
                                        // newLine false gives "Rules\nTap", with only "Rules" in
                                        // bold.
                                        when(it.type) {
                                            "spacing" -> { append("\n") }
                                            "title" -> {
                                                withStyle(
                                                    style = SpanStyle(
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                ) {
                                                    append((it.text+(if(it.newLine) "\n" else "")))
                                                }
                                            }
                                            else -> {
                                                append((it.text+(if(it.newLine) "\n" else "")))
                                            }
                                        }
                                    }
                                }
                            }
                        })
                        // Leaves 200 dp of empty room after the text at the bottom of the
                        // scrolling column.
                        Spacer(Modifier.height(200.dp))
                    }
                }
                // Declared after the panel in the same Box, so it is drawn above it at the top
                // end; padding comes after clickable, so the padded area is part of the tap
                // target.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Icon(Icons.Filled.Close, contentDescription = "Exit", modifier = Modifier.graphicsLayer {
                        scaleX = closeScale.value
                        scaleY = closeScale.value
                    }.clickable {
                        showInfoDialog.value = false
                    }.padding(15.dp))
                }
            }
            // Once the fetch succeeds loading is never set back to true, so the spinner shows only
            // before the first result.
            if(loading.value) {
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

/**
 * Builds an HTTPS address whose last path segment is the current language from
 * Language.getInstance plus ".json", under natural-remedies/number-finder/help.
 */
private suspend fun getHelp(context: Context): PopupInfoTextContainer? {
    return withContext(Dispatchers.IO) {
        try {
            val url = URLBuilder(
                protocol = URLProtocol.HTTPS,
                host = "content-cdn.example",
            ).apply {
                appendPathSegments("natural-remedies", "number-finder", "help", "${Language.getInstance(context).language}.json")
            }
            val localUrl = url.buildString()
            // Ktor's request with no method set sends a GET, and body deserializes the response
            // into a PopupInfoTextContainer.
            AppCommon.Shared.get(context).request(localUrl).body<PopupInfoTextContainer>()
        } catch (e: Exception) {
            // Any Exception thrown while building the address, requesting or parsing becomes null,
            // which the dialog treats as a reason to close.
            null
        }
    }
}
