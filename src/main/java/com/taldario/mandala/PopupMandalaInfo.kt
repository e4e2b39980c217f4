/*
 * Shows a help popup over a dimmed full-screen backdrop, using content fetched once from
 * MandalaApi.Shared.getHelp. A white spinner is shown until a non-null result arrives. Then a
 * scrollable white card fades, grows and slides into place, holding an image and styled text built
 * from the result's entries. A close icon pops in a moment later with a small overshoot. Every way
 * of closing (back, a tap on the backdrop, the icon) only sets the caller's showInfoDialog to
 * false, so the caller decides whether to remove the popup.
 */
package com.taldario.mandala

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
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
import com.taldario.game.words_finder.PopupInfoTextContainer

@Composable
fun PopupMandalaInfo(showInfoDialog: MutableState<Boolean>){
    // Read here because LocalContext is only available during composition, while the
    // LaunchedEffect below needs the context for the request.
    val context = LocalContext.current

    /// Back closes the popup
    BackHandler { showInfoDialog.value = false }

    ///Var
    val scrollState = rememberScrollState()
    // Only a non-null response sets this to false, so if getHelp returns null the spinner stays
    // and the card is never composed.
    val loading = remember{mutableStateOf(true)}
    val showAnimation = remember { mutableStateOf(false) }
    // Three stages for the close icon: -1 before loading (scale 0, hidden), 0 while growing to
    // 1.4, and 1 while settling back to 1.
    val showAnimationClose = remember { mutableStateOf(-1) }
    val data = remember { mutableStateOf(PopupInfoTextContainer()) }

    ///Scale of the info
    val popupScale = animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
    )
    // Together with popupScale, whose top padding starts at 300dp and animates to 10dp, these
    // three animations start when showAnimation becomes true. The card slides up from 300dp to
    // 10dp, scales from 0.8 to 1 and fades in from 0 to 1, all over 300ms.
    val scaleState = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
    )
    val alphaState = animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing)
    )
    // Trace from the moment loading ends. The stage becomes 0, so after a 400ms delay the scale
    // goes from 0 to 1.4 over 300ms. The listener then sets the stage to 1, which retargets the
    // scale to 1 over 200ms with linear easing and no delay.
    val closeScaleState = animateFloatAsState(
        targetValue =  if(showAnimationClose.value == 0){1.4f} else if(showAnimationClose.value == 1){1f}else{0f},
        animationSpec = tween(
            durationMillis = if(showAnimationClose.value == 0){300} else {200},
            delayMillis =  if(showAnimationClose.value == 0){400} else {0},
            easing = if(showAnimationClose.value == 0){LinearOutSlowInEasing}else{LinearEasing}
        ),
        finishedListener = {
            if(showAnimationClose.value == 0){
                // The stage 0 check keeps this to a single step: when the stage 1 animation
                // finishes, the listener runs again but changes nothing.
                showAnimationClose.value = 1
            }
        }
    )

    ///Load the help content
    LaunchedEffect(Unit) {
        // The key is Unit, so the request runs only once while the popup stays in composition, not
        // on each recomposition.
        val res = MandalaApi.Shared.getHelp(context)
        if(res != null) {
            data.value = res
            loading.value = false
            showAnimation.value = true
            // These state changes happen in the same step, so the card and the close icon
            // animations start together in one recomposition, and the content is already set when
            // the card first appears.
            showAnimationClose.value = 0
        }
    }

    ///Content of my text
    Box(
        modifier = Modifier.background(Color.Black.copy(alpha = 0.4f)).fillMaxSize().clickable {
            // A tap on the backdrop closes the popup.
            showInfoDialog.value = false
        },
        contentAlignment = Alignment.Center,
    ){
        Box(
            Modifier.fillMaxWidth(.9f).heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ){
            // The card and the close icon exist only after loading, so their animations begin from
            // their starting values at that moment.
            if(!loading.value){
                Column(
                    Modifier.graphicsLayer {
                        // graphicsLayer changes only how the card is drawn, not its measured size,
                        // so scaling and fading never move the surrounding layout.
                        scaleY = scaleState.value
                        scaleX = scaleState.value
                        alpha = alphaState.value
                    }.padding(top = popupScale.value.dp).background(Color.White).fillMaxWidth().verticalScroll(scrollState).clickable(enabled = false) { //BLOCK THE CALLBACK
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ){
                    ///Text
                    Column(
                        Modifier.fillMaxWidth().padding(15.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ){

                        //Spacer
                        Spacer(Modifier.height(20.dp))

                        //Image
                        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                            // The image is drawn at 80dp, cropped to fill that square and clipped
                            // to rounded corners.
                            AsyncImage(
                                model = data.value.image,
                                contentDescription = null,
                                modifier = Modifier
                                    .clip(RoundedCornerShape(30.dp))
                                    .size(80.dp),
                                contentScale = ContentScale.Crop
                            )
                        }

                        //Spacer
                        Spacer(Modifier.height(30.dp))

                        //Text formatted
                        Text(
                            buildAnnotatedString {
                                // The outer span sets black 17sp text and the paragraph style
                                // gives the whole block a 30sp line height. Each entry's text is
                                // added inside both.
                                withStyle(style = SpanStyle(color = Color.Black, fontSize = 17.sp)) {
                                    withStyle(
                                        style = ParagraphStyle(
                                            lineHeight = 30.sp,
                                        )
                                    ) {
                                        // Each entry is handled by its type: "spacing" adds only a
                                        // newline and ignores its text, "title" adds bold text,
                                        // and any other type adds plain text. For example, entries
                                        // [title "A" with newLine, spacing, other "b" without
                                        // newLine] give a bold "A\n", then "\n", then "b".
                                        data.value.data.forEach { text ->
                                            val addNewLine = (if (text.newLine) "\n" else "")
                                            if (text.type == "spacing") {
                                                append("\n")
                                            } else if (text.type == "title") {
                                                withStyle(
                                                    style = SpanStyle(fontWeight = FontWeight.Bold),
                                                ) {
                                                    append(text.text + addNewLine)
                                                }
                                            } else {
                                                append(text.text + addNewLine)
                                            }
                                        }
                                    }
                                }
                            }
                        )

                        //Spacer
                        Spacer(Modifier.height(200.dp))
                    }
                }

                ///Exit
                Box(Modifier.fillMaxWidth(),contentAlignment = Alignment.TopEnd){
                    // The icon sits outside the card's graphicsLayer, so it does not fade or slide
                    // with the card and follows only closeScaleState.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier.graphicsLayer {
                            scaleX = closeScaleState.value
                            scaleY = closeScaleState.value
                        }.clickable {
                            showInfoDialog.value = false
                        }.padding(15.dp)
                    )
                }
            }

            //Loading
            if(loading.value){
                // The spinner is white so it stands out against the dim backdrop.
                CircularProgressIndicator(color = Color.White)
            }
        }
    }
}
