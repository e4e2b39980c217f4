/*
 * Draws a centered row of up to four square feature buttons, each with an icon loaded from a URL
 * and a one-line title. The row measures its own width in pixels and passes it to every button.
 * Each button then decides for itself, from that width and its index, whether to drop out when
 * four or three buttons don't fit. A tap first launches a "homeAction" stat log without waiting
 * for it. The first button then calls the caller's callback, and the others open an in-app route.
 * The first title starts from the local translation and is replaced by non-empty global content
 * for the current language.
 */
package com.taldario.natural_remedies

import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.taldario.natural_remedies.common.AppGlobalConfigEdge
import com.taldario.natural_remedies.common.AppStatsFlow
import com.taldario.natural_remedies.common.RouteHandler
import com.taldario.natural_remedies.common.getGlobalContent
import kotlinx.coroutines.launch

/**
 * The caller's callback runs only for the first button, right after its log coroutine is launched.
 */
@Composable
fun FragmentHomev2ComposeViewFeatureButton(featureButtonCallback: () -> Unit) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // Stays 0 until the row is first measured, and buttons treat 0 as unknown width and hide
    // nothing.
    val measuredWidth = remember { mutableIntStateOf(0) }

    // Remembered so that a title replaced by the effect below is kept across recompositions
    // instead of being reset to the local translation.
    val featuresButtonTitle = remember {
        mutableStateOf(Language.getInstance(context).get_("featuresButtonTitle"))
    }

    // The effect below is keyed on this value, so it restarts whenever a recomposition sees a
    // different last update.
    val featureButtonTitleGlobal = AppGlobalConfigEdge.Shared.lastUpdate.value

    LaunchedEffect(featureButtonTitleGlobal) {
        // The content key is "featuresButtonTitle/" followed by the current language code, so each
        // language has its own remote title.
        var featureButtonTitleBody = getGlobalContent("featuresButtonTitle/"+Language.getInstance(context).language)

        // An empty result keeps the current title, and the equality check skips a state write that
        // would change nothing.
        if(featureButtonTitleBody.length > 0 && featuresButtonTitle.value != featureButtonTitleBody){
            featuresButtonTitle.value = featureButtonTitleBody
        }
    }

    // Each size change stores the width in pixels, which recomposes all four buttons with the new
    // value.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { size -> measuredWidth.intValue = size.width },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // Feature button
        FragmentHomev2ComposeViewFeatureV2SingleButton(
            widthPx = measuredWidth.intValue,
            index = 0,
            title = featuresButtonTitle.value,
            imageRes = 0,
            image = "https://images.example/v1/app/s3/cdn.example/icons/min/light.png/get/300x300.webp",
            featureButtonCallback = {
                coroutineScope.launch {
                    // The log runs in a launched coroutine and is not awaited, so the callback on
                    // the next lines runs at once.
                    AppStatsFlow.Shared.log(context, "homeAction", mutableMapOf("featureButton" to "feature"))
                }

                featureButtonCallback()
            }
        )

        // Inci button
        FragmentHomev2ComposeViewFeatureV2SingleButton(
            widthPx = measuredWidth.intValue,
            index = 1,
            title = "Inci",
            imageRes = 0,
            image = "https://images.example/v1/app/s3/cdn.example/icons/min/inci.png/get/300x300.webp",
            featureButtonCallback = {
                coroutineScope.launch {
                    // The route is opened with an empty third argument, as the other route buttons
                    // also do.
                    AppStatsFlow.Shared.log(context, "homeAction", mutableMapOf("featureButton" to "inci"))
                }

                RouteHandler.open(context,"natural-remedies://view/inci","")
            }
        )

        // Game button
        FragmentHomev2ComposeViewFeatureV2SingleButton(
            widthPx = measuredWidth.intValue,
            index = 2,
            title = Language.getInstance(context).get_("mind_games_games"),
            imageRes = 0,
            image = "https://images.example/v1/app-1/s3/cdn.example/icons/min/gane_2.png/get/300x300.webp",
            featureButtonCallback = {
                coroutineScope.launch {
                    AppStatsFlow.Shared.log(context, "homeAction", mutableMapOf("featureButton" to "mind-games"))
                }
                RouteHandler.open(context,"natural-remedies://view/mind-games","")
            }
        )

        // Water button
        FragmentHomev2ComposeViewFeatureV2SingleButton(
            widthPx = measuredWidth.intValue,
            index = 3,
            title = Language.getInstance(context).get_("water"),
            imageRes = 0,
            image = "https://images.example/v1/app-1/s3/cdn.example/icons/min/water.png/get/300x300.webp",
            featureButtonCallback = {
                coroutineScope.launch {
                    AppStatsFlow.Shared.log(context, "homeAction", mutableMapOf("featureButton" to "water"))
                }
                RouteHandler.open(context,"natural-remedies://view/water","")
            }
        )
    }
}

/**
 * Every call in this file passes 0 as imageRes, so the image URL branch is the one that draws.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun FragmentHomev2ComposeViewFeatureV2SingleButton(
    widthPx: Int,
    index: Int,
    title: kotlin.String,
    imageRes: Int,
    image: kotlin.String,
    featureButtonCallback: () -> Unit
) {
    // One pressed flag drives both the shrink animation of the icon and the background colour,
    // each over 300 ms.
    val isPressed = remember { mutableStateOf(false) }
    val animationScale by animateFloatAsState(
        targetValue = if (isPressed.value) 0.9f else 1f,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )
    val buttonColor by animateColorAsState(
        targetValue = if (isPressed.value) Color.LightGray.copy(alpha = 1f) else Color.White,
        animationSpec = tween(
            durationMillis = 300,
            easing = LinearOutSlowInEasing
        )
    )

    // Margin in dp on each side of a button, so each button takes 90 + 2 × 3 = 96 dp of the row.
    val margin = remember {
        3
    }

    val buttonSide = remember {
        90
    }

    // These flags are only ever set to true, so a button that hides stays hidden for this
    // composition even if the row later grows.
    val hideLast = remember {
        mutableStateOf(false)
    }

    val hideLastTwo = remember {
        mutableStateOf(false)
    }

    val density = LocalDensity.current

    LaunchedEffect(widthPx) {
        //If we cannot fit four elements or three
        if(widthPx > 0){
            // For example, 1080 px at density 3 is 360 dp, and 360 / 4 = 90 < 96 sets hideLast.
            // Then 360 / 3 = 120 ≥ 96, so three buttons stay. The three-fit check runs only after
            // four have already failed to fit.
            if((widthPx.toFloat() / density.density / 4.0) < margin * 2 + 90.0){
                hideLast.value = true

                if((widthPx.toFloat() / density.density / 3.0) < margin * 2 + 90.0){
                    hideLastTwo.value = true
                }
            }
        }
    }


    // Returning before any spacer is emitted means a hidden button takes no room, and
    // Arrangement.Center re-centers the buttons that remain.
    if(index >= 3 && hideLast.value == true){
        return
    }

    if(index >= 2 && hideLastTwo.value == true){
        return
    }

    // With one spacer before and one after each button, neighbouring buttons end up 6 dp apart.
    Spacer(modifier = Modifier.width(margin.dp))

    Box(
        modifier = Modifier
            .width(buttonSide.dp)
            .height(buttonSide.dp)
            .clip(RoundedCornerShape(25))
            .background(buttonColor)
            .pointerInteropFilter { event ->
                when (event.action) {
                    // Returning true claims the gesture, which is needed to receive the later UP
                    // or CANCEL event for this touch.
                    MotionEvent.ACTION_DOWN -> {
                        isPressed.value = true
                        true
                    }
                    // The callback fires on UP without any check of where the pointer was
                    // released.
                    MotionEvent.ACTION_UP -> {
                        isPressed.value = false
                        featureButtonCallback()
                        true
                    }
                    // A cancelled touch clears the pressed look but never calls the callback.
                    MotionEvent.ACTION_CANCEL -> {
                        isPressed.value = false
                        true
                    }
                    else -> false
                }
            },
        contentAlignment = Alignment.Center
    ) {
        // A non-zero resource draws a tinted 40 dp icon that does not follow the press scale.
        if(imageRes!=0){
            AsyncImage(
                model = imageRes,
                modifier = Modifier
                    .size(40.dp),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor("#DA5F6A"))) // Apply the color filter
            )
        }
        else if(image != ""){
            // The URL icon is raised 10 dp to leave room for the title below it. Its scale is
            // applied in graphicsLayer, so shrinking on press doesn't change the layout.
            AsyncImage(
                model = image,
                modifier = Modifier
                    .offset(x = 0.dp, y = -10.dp)
                    .size(70.dp)
                    .graphicsLayer {
                        scaleY = animationScale
                        scaleX = animationScale
                    },
                contentDescription = null,
                contentScale = ContentScale.Crop,
            )
        }

        Spacer(modifier = Modifier.height(0.dp))

        // The title sits 30 dp below the center, drawn at 60% opacity on a single line.
        Text(
            modifier = Modifier
                .offset(x = 0.dp, y = 30.dp)
                .alpha(0.6f),
            text = title,
            fontWeight = FontWeight.SemiBold,
            fontSize = 13.sp,
            maxLines = 1
        )
    }

    Spacer(modifier = Modifier.width(margin.dp))
}
