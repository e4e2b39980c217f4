/*
 * Shows a modal help card over a dimmed full-screen backdrop, filled with content fetched once
 * from MeditationApi.Shared.getHelp. A white spinner shows until that fetch returns a value. The
 * same callback then sets loading, showAnimation and closeState together, so the card grows, fades
 * and reshapes while the close icon pops in. Back press, a backdrop tap and the close icon each
 * only write false to the caller's showInfoDialog, so removing the popup is left to the caller.
 */
package com.taldario.meditation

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
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.taldario.sections.garden.url

@Composable
fun PopupInfo(showInfoDialog: MutableState<Boolean>) {
    val context = LocalContext.current

    // Handle back button press
    BackHandler {
        // BackHandler consumes the press, so back closes only this popup through the flag and does
        // not go on to the host's own back handling.
        showInfoDialog.value = false
    }

    val scrollState = rememberScrollState()
    // Stays true if getHelp returns null, because the apply block is then skipped and the spinner
    // keeps showing.
    var loading = remember { mutableStateOf(true) }
    var showAnimation = remember { mutableStateOf(false) }
    // Drives the close icon in stages: -1 keeps it at scale 0, 0 starts the overshoot to 1.4, and
    // 1 settles it at 1.
    var closeState = remember{ mutableStateOf(-1) }
    val textData = remember { mutableStateOf(PopupInfoTextContainer()) }

    // All three card animations share a 300 ms LinearOutSlowIn tween, so the card moves from 300
    // dp to 10 dp corners, from 0.8 to 1 scale and from transparent to opaque in step.
    val cornerRadius: State<Float> = animateFloatAsState(
        targetValue = if (!showAnimation.value) 300f else 10f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing, delayMillis = 0)
    )

    val scale: State<Float> = animateFloatAsState(
        targetValue = if (!showAnimation.value) 0.8f else 1f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing, delayMillis = 0)
    )

    val alpha: State<Float> = animateFloatAsState(
        targetValue = if (!showAnimation.value) 0f else 1f,
        animationSpec = tween(300, easing = LinearOutSlowInEasing, delayMillis = 0)
    )

    // Example: when closeState becomes 0, the target is 1.4 and the tween waits 400 ms, then runs
    // 300 ms. The finish listener then sets 1, which retargets to 1 with a 200 ms linear tween and
    // no delay. That second finish sees 1 rather than 0, so the listener does not loop.
    val detailScale: State<Float> = animateFloatAsState(
        targetValue = when (closeState.value){
            0 -> 1.4f
            1 -> 1f
            else -> 0f
        },
        animationSpec = tween(when (closeState.value){0 -> 300;else -> 200} ,easing = when (closeState.value){0 -> LinearOutSlowInEasing;else -> LinearEasing}, delayMillis = when (closeState.value){0 -> 400;else -> 0}),
        finishedListener = {
            if (closeState.value == 0) {
                closeState.value = 1
            }
        }
    )

    // Keyed on Unit, so the fetch runs once each time the popup enters composition and is not
    // repeated on recomposition.
    LaunchedEffect(Unit) {
        MeditationApi.Shared.getHelp(context = context)?.apply {
            textData.value = this
            loading.value = false
            showAnimation.value = true
            closeState.value = 0
        }
    }

    // Full screen Box to handle background click and centering
    Box(
        modifier = Modifier
            .background(Color.Black.copy(alpha = 0.4f))
            .fillMaxSize()
            .clickable {
                // Any tap on the dimmed area closes the popup, with no confirmation.
                showInfoDialog.value = false
            },
        contentAlignment = Alignment.Center
    ) {
        // Safe area/content wrapper
        Box(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            // Container for rounded corners and background
            if (!loading.value) {
                // graphicsLayer scales and fades the card without changing its measured size,
                // while clip reads the animated radius on every frame, so the corners change as
                // the card grows.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleY = scale.value
                            scaleX = scale.value
                            this.alpha = alpha.value
                        }
                        .clip(RoundedCornerShape(cornerRadius.value.dp))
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
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(modifier = Modifier.height(20.dp))
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            // The image address comes from the url extension with a fixed 300x300
                            // webp variant; the image is cropped to fill an 80 dp rounded square.
                            AsyncImage(
                                model = textData.value.image.url("300x300.webp"),
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(30.dp))
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                        Spacer(modifier = Modifier.height(30.dp))
                        Text(
                            text = buildAnnotatedString {
                                withStyle(style = SpanStyle(color = Color.Black, fontSize = 17.sp)) {
                                    withStyle(style = ParagraphStyle(lineHeight = 30.sp)){
                                        // Example: title "Breathe" with newLine true, then a
                                        // spacing item, then plain "Sit" gives "Breathe\n\nSit"
                                        // with "Breathe" in bold. A newLine that is null or false
                                        // adds nothing, and a spacing item ignores its text.
                                        textData.value.data.forEach{
                                            val newLine = if (it.newLine == true) "\n" else ""
                                            if (it.type == "spacing") {
                                                append("\n")
                                            } else if (it.type == "title") {
                                                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)){
                                                    append("${it.text}${newLine}")
                                                }
                                            } else {
                                                append("${it.text}${newLine}")
                                            }
                                        }
                                    }
                                }
                            }
                        )
                        Spacer(modifier = Modifier.height(200.dp))
                    }

                }

                // Placed after the card in the TopCenter box, so the icon draws over the card's
                // top-right corner. Because it sits outside the verticalScroll, it stays put while
                // the text scrolls.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer {
                                // Starts at scale 0 while closeState is -1, so the icon is
                                // invisible but still laid out until the fetch succeeds.
                                scaleX = detailScale.value
                                scaleY = detailScale.value
                            }
                            .clickable {
                                showInfoDialog.value = false
                            }
                            .padding(15.dp)
                    )
                }
            }

            // The spinner and the card never show together, because both depend on the same
            // loading flag.
            if (loading.value){
                CircularProgressIndicator(color = Color.White)
            }


        }
    }
}
