/*
 * A full-screen help popup that fetches a PopupInfoTextContainer over HTTP and shows it as a card
 * with an image and styled text. PopupHelpView starts getHelp once when it enters composition and
 * shows a white spinner over a dimmed backdrop until the fetch ends. On success it stores the
 * data, hides the spinner and flips the flags that run the card's corner, scale and fade
 * animations and then a delayed pop of the close icon; on failure it closes itself. The caller's
 * showInfoDialog state is the only exit: the back press, a backdrop tap and the close icon all set
 * it to false.
 */
package com.taldario.game.common

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.natural_remedies.common.AppCommon
import com.taldario.sections.garden.url
import io.ktor.client.call.body
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.http.HttpMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PopupHelpView(
    showInfoDialog: MutableState<Boolean>,
    url: MutableState<String>,
) {
    val context = LocalContext.current

    // Back closes only this popup, by clearing the caller's flag, instead of acting on the screen
    // underneath.
    BackHandler {
        showInfoDialog.value = false
    }

    val scrollState = rememberScrollState()
    // Starts true and is cleared only by a successful fetch, so it alone chooses between the
    // spinner and the card.
    var loading = remember { mutableStateOf(true) }
    // Starts as a default-constructed container and is replaced once, by the fetched one.
    var data = remember { mutableStateOf(PopupInfoTextContainer()) }

    var showAnimation = remember { mutableStateOf(false)}
    // Three states drive the close icon: -1 is hidden at scale 0, 0 grows it and 1 settles it; the
    // fetch sets 0 and the finishedListener below moves it to 1.
    var showAnimationClose = remember { mutableStateOf(-1)}

    // The corner radius runs from 300 dp down to 10 dp once showAnimation turns true, and is read
    // as dp by the clip on the card.
    val roundedCorners = animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing,
        ),
        label = "rounderdCornersAnimation"
    )
    // Scale, alpha and corners share the same 300 ms tween and the same trigger, so they run
    // together as one reveal.
    val scale = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing,
        ),
        label = "scaleAnimation"
    )

    val alpha = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.0f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing,
        ),
        label = "alphaAnimation"
    )

    // Traced after a fetch: with the state at 0, the icon waits 400 ms and then grows from 0 to
    // 1.4 over 300 ms; the listener then sets 1, and the icon shrinks to 1 over 200 ms linearly.
    // That is about 900 ms in all, and the card's 300 ms reveal ends before the icon starts.
    val scaleClose = animateFloatAsState(
        targetValue = when (showAnimationClose.value) {
            0 -> 1.4f
            1 -> 1f
            else -> 0.0f
        },
        animationSpec = tween(
            durationMillis = if(showAnimationClose.value == 0) 300 else 200,
            delayMillis = if(showAnimationClose.value == 0) 400 else 0,
            easing = if(showAnimationClose.value == 0) LinearOutSlowInEasing else LinearEasing,
        ),
        label = "scaleAnimationClose",
        finishedListener = {
            if(showAnimationClose.value == 0)
                showAnimationClose.value = 1
        }
    )

    // Keyed on Unit, so it runs once per entry into composition; a later change to url does not
    // refetch.
    LaunchedEffect(Unit) {
        val res = getHelp(url, context)

        // Only a non-null result updates state; a failed request dismisses the popup instead of
        // leaving the spinner showing.
        if (res == null) showInfoDialog.value = false
        res?.let {
            data.value = it
            loading.value = false
            showAnimation.value = true
            showAnimationClose.value = 0
        }
    }

    // The dimmed backdrop fills the screen, and a tap anywhere on it closes the popup.
    Box (modifier = Modifier.background(Color.Black.copy(alpha = 0.4f))
        .fillMaxSize()
        .clickable
        {
            showInfoDialog.value = false
        }
        , contentAlignment = Alignment.Center
    ) {

        //POPUP
        Box(modifier = Modifier.fillMaxWidth(0.9f).heightIn(max = 500.dp), contentAlignment = Alignment.TopCenter) {
            // The card and the close icon are composed only after data has arrived, so the
            // animations start from their initial targets.
            if(!loading.value) {
                Column(
                    modifier = Modifier.graphicsLayer {
                        scaleX = scale.value
                        scaleY = scale.value
                        this.alpha = alpha.value
                    }
                        .clip(RoundedCornerShape(roundedCorners.value.dp))
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(enabled = false) {
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Column(
                        modifier = Modifier.fillMaxWidth().padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Spacer(Modifier.height(20.dp))
                        // DATA IMAGE

                        Box(modifier = Modifier.fillMaxWidth(),contentAlignment = Alignment.Center) {
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Spacer(Modifier.height(30.dp))

                        // All items are merged into one annotated string with 17 sp black text and
                        // 30 sp line height, so a single Text lays them out.
                        val annotatedString = buildAnnotatedString {
                            withStyle(SpanStyle(color = Color.Black, fontSize = 17.sp)) {
                                withStyle(ParagraphStyle(lineHeight = 30.sp)) {

                                    // Example: a title "Tips" with newLine true, then a spacing
                                    // item, then a text item "Drink water" with newLine false,
                                    // produce a bold "Tips\n", then "\n", then "Drink water".
                                    // Types other than "spacing" and "title" fall through to plain
                                    // text.
                                    data.value.data.forEach {
                                        when(it.type)
                                        {
                                            "spacing" -> append("\n")
                                            "title" -> {
                                                withStyle(
                                                    SpanStyle(
                                                        fontWeight = FontWeight.Bold,
                                                    )
                                                ) {
                                                    append(it.text + if(it.newLine) "\n" else "")
                                                }
                                            }
                                            else -> append(it.text + if(it.newLine) "\n" else "")
                                        }
                                    }
                                }
                            }
                        }

                        Text(text = annotatedString)


                        // Leaves 200 dp of blank space below the text at the end of the scroll
                        // content.
                        Spacer(Modifier.height(200.dp))
                    }
                }
                // The icon is a sibling of the card, not inside its scrolling Column, so it stays
                // at the top-right corner while the text scrolls. Being declared later, it is
                // drawn above the card.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer {
                                scaleX = scaleClose.value
                                scaleY = scaleClose.value
                            }
                            .clickable {
                                showInfoDialog.value = false
                            }
                            .padding(15.dp)
                    )
                }
            }

            // With no result the dialog is closed, so the spinner is the only thing shown until a
            // successful fetch.
            if(loading.value) {
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

/**
 * Runs on the IO dispatcher and returns null for any Exception thrown while building, sending or
 * decoding the request. The caller treats null as a reason to dismiss.
 */
private suspend fun getHelp(url: MutableState<String>, context: Context): PopupInfoTextContainer?
{
    return withContext(Dispatchers.IO) {
        try {
            // The HTTP client comes from AppCommon.Shared for this context, not from a new
            // instance per call.
            val client = AppCommon.Shared.get(context)

            // prepareRequest only builds the statement from the url read here; nothing is sent
            // until execute below.
            val _res = client.prepareRequest {
                url(url.value)
                method = HttpMethod.Get
            }

            // body decodes the response into the container, using whatever content handling the
            // shared client is set up with.
            return@withContext _res.execute().body<PopupInfoTextContainer>()
        }
        catch (e: Exception)
        {
            return@withContext null
        }
    }
}
