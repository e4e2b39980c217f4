/*
 * Shows a full-screen modal that loads help content for `dataPath` and presents it in an animated
 * white card with an image and styled paragraphs. A single `LaunchedEffect` fetches through
 * `PopupInfoApi.Shared.getHelp`. On a non-null result it stores the content, clears `loading` and
 * flips the two animation flags, which drive the animated values read in `graphicsLayer` and
 * `padding`. Back press, a backdrop tap or the close icon all write `false` into the caller-owned
 * `show` state.
 */
package com.taldario.sections.garden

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

@Composable
fun PopupInfo(
    show: MutableState<Boolean>,
    dataPath:String
) {

    val context = LocalContext.current

    // Only writes the shared flag; the popup leaves the screen only if whoever reads `show` stops
    // composing it.
    fun dismiss() {
        show.value = false
    }

    // Enabled only while `show` is true, so once dismissed, back presses reach other handlers.
    BackHandler(enabled = show.value) {
        dismiss()
    }

    val scrollState = rememberScrollState()
    // Starts true and is cleared only after a non-null response, so on a null result the spinner
    // stays and the card never appears.
    val loading = remember { mutableStateOf(true) }
    val showAnimation = remember { mutableStateOf(false) }
    // -1 keeps the close icon at scale 0, 0 grows it to 1.4, and 1 settles it at 1.
    val showAnimationClose = remember { mutableStateOf(-1) }

    // Slides the content up once it is shown
    val topOffset = animateFloatAsState(
        if (showAnimation.value) 10f else 300f,
        tween(
            300,
            0,
            LinearOutSlowInEasing
        )
    )
    // Runs over the same 300 ms as `topOffset`, growing the card from 0.8 to full size while it
    // slides from 300 dp down to 10 dp.
    val scale = animateFloatAsState(
        if (showAnimation.value) 1f else 0.8f,
        tween(
            300,
            0,
            LinearOutSlowInEasing
        )
    )
    // Fades the card in over those same 300 ms.
    val alpha = animateFloatAsState(
        if (showAnimation.value) 1f else 0f,
        tween(
            300,
            0,
            LinearOutSlowInEasing
        )
    )

    // Both target and timing depend on the state. Going from -1 to 0 waits 400 ms so the card's
    // 300 ms entrance finishes first, then grows 0 to 1.4 over 300 ms. The listener then sets 1,
    // which shrinks 1.4 to 1 over 200 ms linearly.
    val closeScale = animateFloatAsState(
        when (showAnimationClose.value) {
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        when (showAnimationClose.value) {
            0 -> tween(
                300,
                400,
                LinearOutSlowInEasing
            )
            else -> tween(
                200,
                0,
                LinearEasing
            )
        }, finishedListener = {
            // After the enlarge step, settle the close icon back to normal size
            if (showAnimationClose.value == 0) {
                showAnimationClose.value = 1
            }
        }
    )

    // Holds an empty `PopupInfoTextContainer` until the fetch succeeds, so the content code always
    // has a non-null value to read.
    val data = remember { mutableStateOf(PopupInfoTextContainer()) }

    fun clearLoading() {
        loading.value = false
    }

    // Keyed on `Unit`, so it runs once per entry into composition; a later change to `dataPath`
    // does not refetch.
    LaunchedEffect(Unit) {
        val res = PopupInfoApi.Shared.getHelp(context,dataPath)
        if (res != null) {
            data.value = res
            clearLoading()
            showAnimation.value = true
            // Set in the same step as `showAnimation`, so the icon's 400 ms delay is measured from
            // the card's start.
            showAnimationClose.value = 0
        }
    }

    // The translucent backdrop fills the screen, and a tap anywhere on it dismisses.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable { dismiss() },
        contentAlignment = Alignment.Center
    ) {

        // Caps the card at 90% width and 500 dp height; `TopCenter` lets the close-icon box below
        // overlay the card's top edge.
        Box(
            modifier = Modifier
                .fillMaxWidth(.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            if (!loading.value) {

                // `graphicsLayer` comes before `padding`, so scale and alpha apply to the whole
                // padded area. The animated top padding is what slides the white card down into
                // place.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = scale.value
                            scaleX = scale.value
                            this.alpha = alpha.value

                        }
                        .padding(top = topOffset.value.dp)
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .clickable(enabled = false) { },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,

                    ) {

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        Spacer(modifier = Modifier.height(20.dp))

                        Box(
                            modifier  = Modifier.fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {
                            // Requests the image through `url("300x300.webp")` and crops it into
                            // an 80 dp square.
                            AsyncImage(
                                model = data.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier.size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        // Each container becomes one `Text`. Its items are appended in order, bold
                        // for type "bold" and plain for any other type.
                        data.value.data.forEach { container ->

                            Text(
                                buildAnnotatedString {
                                    withStyle(style = SpanStyle(
                                        color = Color.Black,
                                        fontSize = 17.sp)) {
                                        // The paragraph style sets a 30 sp line height for the
                                        // whole block, inside the black 17 sp span.
                                        withStyle(style = ParagraphStyle(lineHeight = 30.sp)) {
                                            container.data.forEach { dataObj ->
                                                when (dataObj.type) {
                                                    "bold" -> {
                                                        withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                                                            append(dataObj.text)
                                                        }
                                                    }

                                                    else -> {
                                                        append(dataObj.text)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                })

                            Spacer(modifier = Modifier.height(15.dp))
                        }

                    }

                    // Extra trailing space inside the scrolling column lets the last paragraph
                    // scroll well clear of the card's bottom.
                    Spacer(modifier = Modifier.height(200.dp))

                }

            }

            // Placed after the card in the same `Box`, so the icon draws on top of it.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd
            ) {
                // Its own `clickable` dismisses. The padding comes after `clickable`, so the
                // padding is outside the clickable region.
                Icon(
                    Icons.Filled.Close,
                    contentDescription = "Exit",
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = closeScale.value
                            scaleY = closeScale.value
                        }
                        .clickable { dismiss() }
                        .padding(15.dp)
                )
            }
        }

        // Centered in the backdrop and shown only while loading.
        if (loading.value) {
            CircularProgressIndicator(color = Color.White)
        }

    }

}
