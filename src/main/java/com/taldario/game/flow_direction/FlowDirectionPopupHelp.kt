/*
 * Shows the flow-direction help as a popup over a dimmed full-screen backdrop. It fetches a
 * language-specific JSON help document and shows a spinner until the document arrives. It then
 * animates in a white, scrollable card with an image and styled text, plus a close icon that pops
 * in after a delay. The caller owns showInfoDialog, and every way this code closes itself (back
 * press, backdrop tap, close icon, failed fetch) sets that flag to false.
 */
package com.taldario.game.flow_direction

import android.content.Context

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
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
import io.ktor.http.URLBuilder
import io.ktor.http.URLProtocol
import io.ktor.http.appendPathSegments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun FlowDirectionPopupHelp(showInfoDialog: MutableState<Boolean>){
    val context = LocalContext.current

    // Back press closes the popup by clearing the caller's flag rather than leaving the screen.
    BackHandler(onBack = { showInfoDialog.value = false })

    val scrollState = rememberScrollState()
    val loading = remember { mutableStateOf(true) }

    val showAnimation = remember { mutableStateOf(false) }
    // Steps of the close icon's animation: -1 keeps it at scale 0 while loading, 0 makes it grow,
    // and 1 makes it settle.
    val showAnimationClose = remember { mutableStateOf(-1) }
    // These three animations share one 300 ms curve, so the card slides from 300dp to 10dp top
    // padding while it scales from 0.8 to 1 and fades from 0 to 1.
    val extraSlide = animateFloatAsState(targetValue = if (showAnimation.value) 10f else 300f, animationSpec = tween(300, 0, LinearOutSlowInEasing))
    val scale = animateFloatAsState(targetValue = if (showAnimation.value) 1f else 0.8f, animationSpec = tween(300, 0, LinearOutSlowInEasing))
    val alpha =animateFloatAsState(targetValue = if (showAnimation.value) 1f else 0f, animationSpec = tween(300, 0, LinearOutSlowInEasing))
    // Trace: once loaded, the value goes to 0 and the icon waits 400 ms, then grows from 0 to 1.4
    // over 300 ms. The finishedListener then sets 1, which shrinks it to 1 over 200 ms linear. At
    // 1 the listener does nothing more.
    val scaleClose =animateFloatAsState(targetValue = when(showAnimationClose.value){0 -> 1.4f
                                                                                     1 -> 1f
                                                                                     else -> 0f},
                                        animationSpec = tween( if(showAnimationClose.value == 0) 300 else 200,
                                                               easing = if(showAnimationClose.value == 0) LinearOutSlowInEasing else LinearEasing,
                                                               delayMillis = if(showAnimationClose.value == 0) 400 else 0), finishedListener = {
            if(showAnimationClose.value == 0){ showAnimationClose.value = 1 }
        })

    // Starts as an empty default container and is replaced only when the fetch succeeds.
    val data = remember {
        mutableStateOf(PopupInfoTextContainer())
    }

    // Runs once per entry into composition. If getHelp returns null, the dialog is closed, since
    // there is nothing to show.
    LaunchedEffect(Unit){
        val json = getHelp(context)
        if (json == null) showInfoDialog.value = false
        json?.let {
            data.value = it
            loading.value = false

            showAnimation.value = true
            showAnimationClose.value = 0
        }
    }

    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable(onClick = { showInfoDialog.value = false }),
        contentAlignment = Alignment.Center
    ) {
        // The card is limited to 90% of the width and at most 500dp in height, and taller content
        // scrolls inside it.
        Box(modifier = Modifier.fillMaxWidth(0.9f).heightIn(max = 500.dp), contentAlignment = Alignment.TopCenter) {

            if(!loading.value){
                Column(modifier = Modifier
                    .graphicsLayer {
                        scaleY = scale.value
                        scaleX = scale.value
                        this.alpha = alpha.value
                    }
                    .padding(top = extraSlide.value.dp)
                    .background(Color.White)
                    .fillMaxWidth()
                    .verticalScroll(scrollState)
                    .clickable(enabled = false, onClick = {})
                ) {
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(15.dp)) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(modifier = Modifier.height(30.dp))
                        Text(
                            buildAnnotatedString {
                                withStyle(SpanStyle(color = Color.Black, fontSize = 17.sp)) {
                                    withStyle(ParagraphStyle(lineHeight = 30.sp)) {
                                        // Each item is appended in order. "title" text is bold,
                                        // "spacing" adds a bare line break, and any other type is
                                        // plain text. newLine appends "\n" to the text, so a title
                                        // "Goal" with newLine true becomes a bold "Goal\n".
                                        data.value.data.forEach {
                                            when (it.type) {
                                                "title" -> {
                                                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                                        append(it.text + if (it.newLine) "\n" else "")
                                                    }
                                                }
                                                "spacing" -> append("\n")
                                                else -> append(it.text + if (it.newLine) "\n" else "")
                                            }
                                        }
                                    }
                                }
                            }
                        )

                        // This large bottom spacer leaves extra room to scroll past the last line
                        // of text.
                        Spacer(modifier = Modifier.height(200.dp))
                    }
                }

                // The close icon is a sibling drawn over the card's top-right corner. It sits
                // outside the card's graphicsLayer, so it follows only its own scale animation.
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopEnd){
                    Icon(modifier = Modifier.graphicsLayer {
                        scaleX = scaleClose.value
                        scaleY = scaleClose.value
                    }.clickable(onClick = { showInfoDialog.value = false })
                        .padding(15.dp),
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit")
                }
            }

            // The spinner shows only while loading. A failed fetch closes the popup and never
            // shows an error here.
            if(loading.value){
                CircularProgressIndicator(color = Color.White)
            }

        }

    }

}

private suspend fun getHelp(context: Context): PopupInfoTextContainer? {
    // The request runs on the IO dispatcher. Any exception, whether from building the request, the
    // network or decoding the body, returns null.
    return withContext(Dispatchers.IO) {
        try {
            // The path segments end with the current language code plus ".json", so a language of
            // "en" requests natural-remedies/flow-direction/help/en.json.
            val url = URLBuilder(URLProtocol.HTTPS, host = "content-host.example").appendPathSegments(
                "natural-remedies", "flow-direction", "help", Language.getInstance(context).language+".json"
            ).buildString()


            // The HTTP client comes from AppCommon.Shared, and the response body is decoded
            // straight into the popup's content container.
            val response = AppCommon.Shared.get(context).get(url)
            response.body<PopupInfoTextContainer>()
        } catch (_: Exception) {
            null
        }
    }
}
