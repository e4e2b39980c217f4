/*
 * Shows a dimmed full-screen popup that downloads a help document in the current language and
 * renders it as styled text, with a header image and a close icon. On first composition a
 * LaunchedEffect calls getHelp, which builds the request URL, fetches JSON on the IO dispatcher
 * and decodes it into a PopupInfoTextContainer, or returns null on any exception. When data
 * arrives, loading turns off and the animation flags start the card's scale, fade and corner
 * animation and then the delayed pop of the close icon. The caller owns showInfoDialog, and the
 * back press, a backdrop tap and the close icon all dismiss by setting it to false.
 */
package com.taldario.natural_remedies.common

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.game.sliding_puzzle.PopupInfoTextContainer
import com.taldario.natural_remedies.Language
import com.taldario.sections.garden.url
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun ComposeGenericHtmlPopup(showInfoDialog: MutableState<Boolean>){
    val context = LocalContext.current

    // Enabled for as long as the popup is composed, so a back press closes the popup instead of
    // being handled further up.
    BackHandler (true) {
        showInfoDialog.value = false
    }

    val scrollState = rememberScrollState()
    // Starts true so the spinner shows first, and only a non-null fetch result clears it, so after
    // a failed fetch the spinner stays until the popup is dismissed.
    var loading by remember { mutableStateOf(true) }

    var showAnimation  by remember { mutableStateOf(false) }
    // Holds three stages for the close icon: -1 keeps it at scale 0, 0 pops it up to 1.4, and 1
    // settles it back to 1.
    var showAnimationClose  by remember { mutableStateOf(-1) }

    var data by remember {mutableStateOf(PopupInfoTextContainer())}

    // The radius starts at 300dp while the card is also at 0.8 scale and transparent, then eases
    // to 10dp over 300ms as the card appears.
    val rounderdCorners = animateFloatAsState(
        targetValue = if (showAnimation) 10f else 300f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "rounderdCornersAnimation"
    )

    val scale= animateFloatAsState(
        targetValue = if (showAnimation) 1f else 0.8f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "scaleAnimation"
    )

    val alpha= animateFloatAsState(
        targetValue = if (showAnimation) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
        label = "alphaAnimation"
    )

    // Runs in two stages: at 0 it waits 400ms and then grows to 1.4 over 300ms, and the finish
    // listener then sets 1, which shrinks it to 1 over 200ms with no delay, about 900ms in all
    // after the data arrives.
    val scaleClose= animateFloatAsState(
        targetValue = when (showAnimationClose) {
            0-> 1.4f
            1-> 1f
            else -> 0f
        },
        animationSpec = tween(
            durationMillis = if (showAnimationClose == 0)300 else 200,
            delayMillis = if (showAnimationClose == 0)400 else 0,
            easing = if (showAnimationClose == 0)LinearOutSlowInEasing else LinearEasing,
        ),
        label = "scaleAnimationClose"
    ) {
        // The listener also fires when the second stage ends, but this check stops it from
        // starting again.
        if (showAnimationClose == 0) showAnimationClose = 1
    }

    // The Unit key runs the fetch once each time the popup enters composition.
    LaunchedEffect (Unit) {
        // A null result skips the block, so the flags never change and the card never appears.
        getHelp(context)?.let {
            data = it
            loading = false
            showAnimation = true
            showAnimationClose = 0
        }
    }

    // Tapping anywhere on the dark backdrop dismisses the popup.
    Box(
        modifier = Modifier
            .background(
                Color.Black.copy(alpha = 0.4f)
            )
            .fillMaxSize()
            .clickable { showInfoDialog.value = false },
        contentAlignment = Alignment.Center
    ) {

        // Limits the card to 90% of the width and at most 500dp of height, and the inner column
        // scrolls anything taller.
        Box (
            modifier = Modifier.fillMaxWidth(0.9f).heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // The card and the close icon are composed only after a successful load, so the
            // animations start from their initial values.
            if ( !loading) {
                // graphicsLayer comes before clip and background, so the scale and alpha apply to
                // the already rounded white card without changing its layout size.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = scale.value
                            scaleX = scale.value
                            this.alpha = alpha.value
                        }
                        .clip(RoundedCornerShape(rounderdCorners.value.dp))
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(enabled = false) {
                            /* Non Fare Nulla Non serve*/
                        },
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
                        //Icon in alto

                        Spacer(modifier = Modifier.height(20.dp))

                        Box(
                            modifier = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Requests the image through the url extension with the "300x300.webp"
                            // suffix and crops it into an 80dp square.
                            AsyncImage(
                                model = data.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale =ContentScale.Crop,
                            )
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        Text(
                            buildAnnotatedString {
                                withStyle(
                                    style = SpanStyle(
                                        color = Color.Black,
                                        fontSize = 17.sp
                                    )
                                ) {
                                    withStyle(
                                        style = ParagraphStyle(lineHeight = 30.sp)
                                    ) {
                                        // Entries are appended in order: "title" is bold,
                                        // "spacing" adds only a line break and ignores its text,
                                        // and any other type is plain, with newLine adding a break
                                        // after the text. For example, a bold title "Rules" with
                                        // newLine set, followed by plain "Swipe", gives
                                        // "Rules\nSwipe".
                                        data.data.forEach { info ->
                                            when (info.type) {
                                                "title" -> {
                                                    withStyle(
                                                        style = SpanStyle(
                                                            fontWeight = FontWeight.Bold
                                                        )
                                                    ) {
                                                        append(info.text + if (info.newLine) "\n" else "")
                                                    }
                                                }
                                                "spacing" -> {
                                                    append("\n")
                                                }
                                                else -> {
                                                    append(info.text + if (info.newLine) "\n" else "")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        )

                        // Leaves 200dp of empty space below the text, so the end of the content
                        // can be scrolled up from the bottom edge.
                        Spacer(modifier = Modifier.height(200.dp))
                    }
                }

                // A sibling drawn after the scrolling column, so the icon overlaps the card's
                // top-end corner and stays in place while the text scrolls.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer {
                                // The icon stays at scale 0, and so invisible, until the close
                                // animation reaches its first stage.
                                scaleX = scaleClose.value
                                scaleY = scaleClose.value
                            }
                            .clickable { showInfoDialog.value = false }
                            .padding(15.dp)
                    )
                }
            }
            /* Elemento di caricamento */
            if (loading) {
                // The spinner is drawn white so it stands out against the dark backdrop.
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}

/**
 * Runs the network call and decoding on the IO dispatcher so the caller's coroutine on the main
 * thread is not blocked.
 */
private suspend fun getHelp(context: Context): PopupInfoTextContainer? =
    withContext(Dispatchers.IO) {
        try {
            // The last path segment is the current language plus ".json", so a language value of
            // "it" requests ".../mind-games-all-generic-info/it.json".
            val url = URLBuilder(protocol = URLProtocol.HTTPS, host = "static-files.example").apply {
                appendPathSegments(
                    "natural-remedies",
                    "mind-games-all-generic-info",
                    "${Language.getInstance(context).language}.json"
                )
            }.buildString()
            // Sends the GET through the shared client obtained from the context, and body decodes
            // the response into the popup's container type.
            val response = AppCommon.Shared.get(context).get(url)
            response.body<PopupInfoTextContainer>()
        }catch (e: Exception) {
            null
        }
    }
