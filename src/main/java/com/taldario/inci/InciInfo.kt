/*
 * Shows a legend for the four ingredient rating icons, and a modal popup that presents that legend
 * with an entrance animation. InciInfo reads the translated strings from the container. When they
 * are present, it draws a colored header followed by four InciInfoRow entries, each pairing a
 * remotely loaded icon with a title and a description. InciInfoPopup places InciInfo inside a
 * dimmed full-screen overlay and shares one MutableState<Boolean> with its caller; the back
 * button, a tap on the overlay and the close icon each set it to false. A LaunchedEffect flips
 * local flags once after first composition, which starts the card's scale, alpha and corner
 * animations and a two-stage pop of the close button.
 */
package com.taldario.inci

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.configuration.AppConfigurationCore
import com.taldario.natural_remedies.common.getGlobalConfigOrDefault

@Composable
fun InciInfo(
    container : InciStructContainer?
) {

    // A null container gives null translations here, so the whole legend is skipped rather than
    // drawn empty.
    val translation = container?.translations

    // Nothing below exists without translations, and the smart cast lets the block read each
    // legend field without further null checks.
    if(translation != null){

        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(10.dp)
                .background(Color.Gray.copy(0.1f))
                .border(1.dp, color = Color.Black.copy(0.2f))
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The header color comes from the global config key "inci/genericBg", falling back to
            // "#2C9EAB"; the value must be a color string that android.graphics.Color.parseColor
            // accepts.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color(android.graphics.Color.parseColor(getGlobalConfigOrDefault("inci/genericBg", "#2C9EAB"))))
                    .padding(10.dp),
                contentAlignment = Alignment.TopStart
            ) {

                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {

                    // The icon is tinted white to match the header text, and its host is taken
                    // from AppConfigurationCore.Shared.imageUrl; with a null contentDescription it
                    // is treated as decorative.
                    AsyncImage(
                        model = "https://${AppConfigurationCore.Shared.imageUrl}/pic/public/info-button/info.png?w=100&cache=ok",
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White),
                        modifier = Modifier
                            .size(20.dp)
                    )

                    Spacer(modifier = Modifier.width(25.dp))

                    Text(
                        text = translation.legend,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = Color.White
                    )

                }

            }

            Spacer(modifier = Modifier.height(10.dp))

            // Only the icon's file name is passed here, and InciInfoRow builds the full URL around
            // it, so each name must match an image on the host; rows always appear in the order
            // green, yellow, red, double red.
            InciInfoRow("leaf_green", translation.legenda_green, translation.legenda_green_desc )

            InciInfoRow("leaf_yellow", translation.legenda_yellow, translation.legenda_yellow_desc )

            InciInfoRow("red", translation.legenda_red, translation.legenda_red_desc )

            InciInfoRow("red_double", translation.legenda_doublered, translation.legenda_doublered_desc )



        }


    }

}

@Composable
fun InciInfoRow(
    icon : String,
    text : String,
    desc : String
) {

    // The 10dp vertical padding is the only spacing between consecutive legend rows.
    Row(
        modifier = Modifier.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {

        // The icon name is inserted unescaped into the path; for example, "leaf_green" yields
        // ".../icons/leaf_green.png/get/300x300.webp".
        AsyncImage(
            model = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural_remedies/s3/app.cosmeticsinci/icons/${icon}.png/get/300x300.webp",
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
        )

        Spacer(modifier = Modifier.width(15.dp))

        // The title sits above the description, and the description uses the default text style.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

            Text(
                text = text,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )


            Text(text = desc)


        }

    }

}

/**
 * The caller decides when to show this popup by watching showInfoDialog; the popup itself only
 * ever sets the flag to false and never back to true.
 */
@Composable
fun InciInfoPopup(
    showInfoDialog : MutableState<Boolean>,
    data : InciStructContainer
) {

    // While the popup is in composition, the system back press closes it instead of leaving the
    // screen.
    BackHandler {
        showInfoDialog.value = false
    }

    val context = LocalContext.current

    val verticalScroll = rememberScrollState()

    // Because loading starts as true, the first frame draws only the dim overlay; the card and
    // close icon appear once the effect clears the flag.
    val loading = remember { mutableStateOf(true) }

    // This single flag drives the corner, scale and alpha animations together, so all three run in
    // step over the same 300 ms.
    val showAnimation = remember { mutableStateOf(false) }

    // -1 -> pulsante nascosto
    // 0 -> ingrandimento iniziale del pulsante di chiusura
    // 1 -> pulsante alla dimensione normale
    val showAnimationClose = androidx.compose.runtime.remember { androidx.compose.runtime.mutableIntStateOf(-1) }

    // The corner radius animates from 300dp down to 10dp, so the card begins almost pill-shaped
    // and settles into a gently rounded rectangle.
    val rounderdCornersAnimation = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (showAnimation.value) 10f else 300f,
        label = "rounderdCornersAnimation",
        animationSpec = androidx.compose.animation.core.tween(300, easing = LinearOutSlowInEasing),
        finishedListener = null
    )

    val scaleAnimation = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0.8f,
        label = "scaleAnimation",
        animationSpec = androidx.compose.animation.core.tween(300, easing = LinearOutSlowInEasing),
        finishedListener = null
    )

    val alphaAnimation = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (showAnimation.value) 1f else 0f,
        label = "alphaAnimation",
        animationSpec = androidx.compose.animation.core.tween(300, easing = LinearOutSlowInEasing),
        finishedListener = null
    )

    // At stage -1 the target scale is 0, so the icon is hidden. When the effect sets stage 0, the
    // icon grows to 1.4 over 300 ms after a 400 ms delay. The finished listener then sets stage 1,
    // which retargets the scale to 1.0 over 200 ms with linear easing and no delay. The spec is
    // recomputed from the current stage on each recomposition, so the second leg uses the short
    // spec.
    val scaleAnimationClose = androidx.compose.animation.core.animateFloatAsState(
        label = "scaleAnimationClose",

        targetValue = when{
            showAnimationClose.value == 0 -> 1.4f
            showAnimationClose.value == 1 -> 1f
            else -> 0f
        },

        animationSpec = androidx.compose.animation.core.tween(
            durationMillis = if(showAnimationClose.value == 0){300}else{200},
            delayMillis = if(showAnimationClose.value == 0){400}else{0},
            easing = if(showAnimationClose.value == 0){ androidx.compose.animation.core.LinearOutSlowInEasing }else{ androidx.compose.animation.core.LinearEasing },
        ),

        finishedListener = {
            if (showAnimationClose.value == 0) {
                // Only stage 0 advances; finishing at stage 1 leaves the state alone, so the pop
                // does not loop.
                showAnimationClose.value = 1
            }
        }
    )

    // Keyed on Unit, the effect runs once each time the popup enters composition. Setting all
    // three flags together mounts the card and starts both animation groups in the same pass.
    androidx.compose.runtime.LaunchedEffect(Unit) {

        loading.value = false

        showAnimation.value = true // mostra l'animazione di apparizione

        showAnimationClose.value = 0

    }

    // A tap anywhere on the dimmed overlay closes the popup.
    Box(
        modifier = Modifier
            .background(Color.Black.copy(0.4f))
            .fillMaxSize()
            .clickable(
                onClick = {

                    // Chiudo il popup
                    showInfoDialog.value = false

                },
            ),
        contentAlignment = Alignment.Center
    ) {

        // The card takes 90% of the overlay's width and is capped at 500dp tall; taller content
        // scrolls inside it.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.fillMaxWidth(0.9f)
                .heightIn(max = 500.dp),
            contentAlignment = Alignment.TopCenter
        ) {

            // The card and close icon are composed only after the launched effect has cleared
            // loading.
            if(loading.value == false){

                // graphicsLayer comes before clip and background, so the scale and fade apply to
                // the rounded white card as a whole.
                Column(
                    modifier = Modifier
                        .graphicsLayer {
                            scaleX = scaleAnimation.value
                            scaleY = scaleAnimation.value
                            alpha = alphaAnimation.value
                        }
                        .clip(RoundedCornerShape(rounderdCornersAnimation.value.dp))
                        .background(Color.White)
                        .fillMaxWidth()
                        .verticalScroll(verticalScroll)
                        .clickable(
                            onClick = {
                                // Do nothing
                            },
                            enabled = false,
                        ),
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

                        Spacer(modifier = Modifier.height(20.dp))

                        Box(
                            modifier = Modifier
                                .fillMaxWidth(),
                            contentAlignment = Alignment.Center
                        ) {

                            AsyncImage(
                                model = "https://${AppConfigurationCore.Shared.imageUrl}/v1/natural-remedies/s3/cdn.static.app.taldario/natural_remedies_icon/cosmetic_inci_v2.png/get/300x300.webp",
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .size(80.dp)
                            )

                        }

                        Spacer(modifier = Modifier.height(30.dp))

                        // The same data container is passed through unchanged; if its translations
                        // are null, the card shows only the logo and spacers.
                        InciInfo(
                            container = data
                        )

                        // This blank space extends the scrollable content well below the last
                        // legend row.
                        Spacer(modifier = Modifier.height(200.dp))

                    }

                }

                // The close-icon box is a sibling drawn after the card in the same top-centered
                // box, so it overlays the card's top-right corner and stays in place while the
                // card content scrolls.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopEnd
                ) {

                    // Its scale stays at 0 until the close stage begins. Because clickable is
                    // applied before padding, the touch target includes the 15dp padding around
                    // the icon.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "Exit",
                        modifier = Modifier
                            .graphicsLayer {

                                scaleX = scaleAnimationClose.value
                                scaleY = scaleAnimationClose.value

                            }
                            .clickable(
                                onClick = {

                                    showInfoDialog.value = false

                                },
                            )
                            .padding(15.dp),
                    )

                }

            }

        }

    }

}
