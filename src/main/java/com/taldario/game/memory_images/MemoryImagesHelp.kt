/*
 * Shows a modal help overlay for the memory images game: a dimmed full-screen backdrop, a spinner
 * while content loads, then a white scrolling card with an image, styled text and a close icon. On
 * entry the composable launches getHelp once. getHelp fetches a per-language JSON document over
 * HTTPS on the IO dispatcher, decodes it into a PopupInfoTextContainer, and returns null on any
 * exception. A successful load stores the container, clears the loading flag and switches the
 * animation states, so the card scales, fades and slides in while the close icon pops in. Every
 * way of dismissing the overlay only writes false to the caller-owned showInfoDialog.
 */
package com.taldario.game.memory_images

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.natural_remedies.Language
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.call.body
import io.ktor.client.request.request
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Meant to be shown while the caller keeps showInfoDialog true. Back press, a backdrop tap, the
 * close icon and a failed load all just set it to false, and removing the overlay is left to the
 * caller.
 */
@Composable
fun MemoryImagesHelp(showInfoDialog: MutableState<Boolean>)
{
    // Read during composition because getHelp needs a Context for the language lookup and the HTTP
    // client, and LocalContext can't be read inside the coroutine.
    val context = LocalContext.current

    // BackHandler
    BackHandler(true)
    {
        // System back closes the dialog instead of leaving the screen.
        showInfoDialog.value = false
    }

    // scroll state for content
    val scrollState = rememberScrollState()

    // check to display loading view
    val loading = remember{ mutableStateOf(true)}
    // Starts false, so the card's scale, alpha and offset animations begin at their hidden values
    // (0.8, 0, 300) and only move once content has loaded.
    val showAnimation = remember{ mutableStateOf(false)}

    // 0 - init
    // 1 - initialValue
    // -1 - empty
    val showAnimationClose = remember{ mutableStateOf(-1)}

    // animation
    val scaleAnim = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing)
    )
    // Fades the card from fully transparent to opaque over 300 ms, running alongside the scale and
    // slide animations.
    val alphaAnim = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0f,
        animationSpec = tween(300, 0, LinearOutSlowInEasing)
    )
    // The card settles 10 dp below the top of its box, not at 0, after sliding up from 300 dp.
    val slideOffset = animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300F,
        animationSpec = tween(300, 0, LinearOutSlowInEasing)
    )

    // The pop-in state (0) waits 400 ms, so the icon grows after the card has mostly appeared. Any
    // other state uses a quick 200 ms linear change.
    val animationSpec = if (showAnimationClose.value == 0) tween<Float>(300, 400, LinearOutSlowInEasing) else tween<Float>(200, 0, LinearEasing)
    // Maps the close state to an icon scale: -1 keeps it hidden at 0, 0 overshoots to 1.4 and 1
    // settles at 1.
    val targetValue = when (showAnimationClose.value)
    {
        0 -> 1.4f
        1 -> 1f
        else -> 0f
    }
    // When the overshoot to 1.4 finishes, the listener moves the state to 1. That retargets the
    // animation to 1f with the 200 ms linear spec, producing a small bounce. The listener does
    // nothing in the other states, so the chain stops there.
    val closeScale = animateFloatAsState(
        targetValue = targetValue,
        animationSpec = animationSpec,
        finishedListener = {
            if (showAnimationClose.value == 0) {
                showAnimationClose.value = 1 // initialValue
            }
        }
    )

    // data
    val data = remember{ mutableStateOf(PopupInfoTextContainer()) }

    // load help content
    LaunchedEffect(Unit)
    {
        // A null result closes the dialog, since there is nothing to show.
        getHelp(context)?.apply {
            // The data is stored before loading is cleared, so the first composition of the card
            // already has the fetched image and text.
            data.value = this
            loading.value = false

            // show
            showAnimation.value = true
            // Moving from -1 to 0 starts the delayed close-icon overshoot at the same time the
            // card animations begin.
            showAnimationClose.value = 0

        } ?: run {
            // getHelp yields null for every failure, so a network or decoding error closes the
            // overlay without showing any error.
            showInfoDialog.value = false
        }
    }

    // Background
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable { showInfoDialog.value = false },
        contentAlignment = Alignment.Center
    )
    {

        // The card area is 90% of the screen width and at most 500 dp tall. Text longer than that
        // scrolls inside the card instead of growing it.
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        )
        {

            // Nothing but the spinner is composed until loading is cleared, so the card and close
            // icon never show with empty data.
            if (!loading.value){

                // Content Box
                Column(
                    modifier =
                        Modifier
                            .graphicsLayer {
                                // The scale and alpha are applied in the graphics layer, so the
                                // animation doesn't change the layout size. Only the offset moves
                                // the card's position.
                                scaleY = scaleAnim.value
                                scaleX = scaleAnim.value
                                alpha = alphaAnim.value
                            }.offset(y = slideOffset.value.dp)
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(false){},
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                )
                {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    )
                    {

                        // Icon
                        Spacer(modifier = Modifier.height(20.dp))
                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        )
                        {
                            // The image URL comes from the url extension applied to the
                            // container's image with the argument "300x300.webp", shown cropped
                            // into an 80 dp square.
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                modifier = Modifier
                                    .size(80.dp),
                                contentDescription = null,
                                contentScale = ContentScale.Crop
                            )
                        }

                        // Text
                        Spacer(modifier = Modifier.height(30.dp))
                        Text(
                            text = buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color.Black,
                                        fontSize = 17.sp
                                    )
                                ) {
                                    withStyle(
                                        style = ParagraphStyle(
                                            lineHeight = 30.sp
                                        )
                                    ) {
                                        // Builds the text from the entries in order. A "spacing"
                                        // entry appends only a line break and ignores its text and
                                        // newLine. A "title" entry is bold, and any other type is
                                        // plain. Example: a title "Rules" with newLine true,
                                        // followed by plain "Match pairs" with newLine false,
                                        // renders as bold "Rules", a line break, then "Match
                                        // pairs".
                                        data.value.data.forEach {
                                            val newLine = if (it.newLine) "\n" else ""
                                            if (it.type == "spacing") append("\n")
                                            else if (it.type == "title") withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                                append(it.text + newLine)
                                            } else append(it.text + newLine)
                                        }
                                    }
                                }
                            }
                        )

                        // Adds 200 dp of empty space after the text inside the scrolling card.
                        Spacer(modifier = Modifier.height(200.dp))

                    }

                }

                // Closing button
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                )
                {
                    // Drawn after the card in the same box, so it sits over the card's top end.
                    // Its scale stays 0 until the load sets the close state to 0.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer {
                                scaleX = closeScale.value
                                scaleY = closeScale.value
                            }
                            .clickable(
                                onClick = {
                                    showInfoDialog.value = false
                                }
                            )
                            .padding(15.dp)
                    )
                }

            }

            // Loading
            if (loading.value)
            {
                // White spinner shown on the dimmed backdrop until getHelp returns. If getHelp
                // returns null the overlay closes, so this view isn't replaced by the card.
                CircularProgressIndicator(
                    color = Color.White
                )
            }

        }

    }

}

/**
 * Runs on Dispatchers.IO and returns the decoded container, or null if building the URL, the
 * request or decoding the body throws any Exception.
 */
private suspend fun getHelp(context: Context): PopupInfoTextContainer? = withContext(Dispatchers.IO)
{
    try {
        // url
        val urlString = URLBuilder(
            protocol = URLProtocol.HTTPS,
            host = "cdn.example",
        ).apply {
            appendPathSegments("natural-remedies", "memory-images", Language.getInstance(context).language + ".json")
        }.buildString()

        // make http call
        val response: HttpResponse = AppCommon.get(context)
            .request(urlString) {
                method = HttpMethod.Get
            }

        // Decoding uses the client returned by AppCommon.get. A body that can't be turned into
        // PopupInfoTextContainer throws, and the catch turns that into null.
        response.body<PopupInfoTextContainer>()

    }
    catch (e: Exception){ null }


}
