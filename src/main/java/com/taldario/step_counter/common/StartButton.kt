/*
 * Renders a rounded toggle card that starts or stops a range held in DataViewModel, treating
 * rangeData.start == 0L as "not started". While not started it shows a play icon and the start
 * label; otherwise it shows a stop icon and the stop label, with three animated floats keyed on
 * that same check swapping the icons. A tap starts the range, or, when it is running, sets
 * rangeDataLoading, calls the caller's triggerInt and then StopNowSingleDaily. A LaunchedEffect
 * collects eventsFlow for as long as the button stays composed, and each emission is what clears
 * that loading flag and moves to the "stats" route.
 */
package com.taldario.step_counter.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.taldario.natural_remedies.Language

import kotlinx.coroutines.flow.asSharedFlow

@Composable
fun StartButton(viewModelData: DataViewModel, navController: NavHostController, triggerInt: () -> Unit) {

    // Used only to get the Language instance that supplies the label text.
    val context = LocalContext.current

    val swipe = remember { mutableStateOf(-1) }

    // Play icon scale is 1 while idle and 0 once started, animated over 500 ms, so the icon
    // shrinks away when a range begins.
    val firstBoxScale by animateFloatAsState(
        targetValue = if (viewModelData.rangeData.value.start == 0L) 1f else 0f,
        animationSpec = tween(500, 0, easing = LinearOutSlowInEasing)
    )
    // Rotation runs from 0 to 45 degrees over the same 500 ms, so the play icon twists as it
    // shrinks.
    val firstBoxRot by animateFloatAsState(
        targetValue = if (viewModelData.rangeData.value.start == 0L) 0f else 45f,
        animationSpec = tween(500, 0, easing = LinearOutSlowInEasing)
    )
    // Stop icon scale is the inverse of the play icon's, but over 700 ms. For example, after a
    // start it is still growing for 200 ms after the play icon has fully vanished.
    val secondBoxScale by animateFloatAsState(
        targetValue = if (viewModelData.rangeData.value.start == 0L) 0f else 1f,
        animationSpec = tween(700, 0, easing = LinearOutSlowInEasing)
    )

    // Each event from the view model ends loading and opens the stats screen
    LaunchedEffect(key1 = Unit, block = {
        viewModelData.eventsFlow.asSharedFlow().collect {
            viewModelData.rangeDataLoading.value = false
            // launchSingleTop keeps repeated events from stacking several copies of the stats
            // destination on the back stack.
            navController.navigate("stats"){
                launchSingleTop = true
            }
        }
    })

    // The trailing Unit gives the lambda type () -> Unit, instead of taking its value from the
    // if/else.
    val onAction = {
        swipe.value = 0
        if(viewModelData.rangeData.value.start == 0L){
            viewModelData.StartNowSingleDaily()
        }
        else{
            // The flag is raised before the stop call and is only lowered by the next eventsFlow
            // emission in the effect above.
            viewModelData.rangeDataLoading.value = true
            triggerInt()
            viewModelData.StopNowSingleDaily()
        }
        Unit
    }

    // The outer box fixes the 270 by 90 dp footprint that the card fills.
    Box(
        modifier = Modifier
            .width(270.dp)
            .height(90.dp),
        contentAlignment = Alignment.TopStart,
    ){

        // Card Box
        Box(
            modifier = Modifier
                .width(270.dp)
                .height(90.dp)
                .clip(RoundedCornerShape(50.dp))
                .clickable {
                    // Because clickable comes after clip and before padding, the whole rounded
                    // card, padding included, takes the tap, and the ripple stays inside the
                    // rounded shape.
                    onAction()
                }
                .background(
                    brush = Brush.verticalGradient(
                        listOf(
                            Color(android.graphics.Color.parseColor("#ffffff"))
                                .copy(alpha = 0.05f),
                            Color(android.graphics.Color.parseColor("#ffffff"))
                                .copy(alpha = 0.2f)
                        )
                    )
                )
                .border(
                    width = 1.dp,
                    brush = SolidColor(Color.White.copy(alpha = 0.3f)),
                    shape = RoundedCornerShape(50.dp)
                )
                .padding(10.dp),
            contentAlignment = Alignment.Center,
        ) {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.CenterStart
            ) {

                // Both icons are stacked in the same 30 dp box, so only their animated scales
                // decide which one can be seen.
                Box(
                    modifier = Modifier
                        .size(30.dp)
                        .offset(x = 10.dp),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        painter = painterResource(id = com.taldario.natural_remedies.R.drawable.ic_play_arrow_black_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // The animated values are read inside the graphicsLayer block, so
                                // each animation frame updates the layer without rebuilding the
                                // Icon.
                                scaleY = firstBoxScale
                                scaleX = firstBoxScale
                                rotationZ = firstBoxRot
                            },
                        tint = Color.White
                    )
                    Icon(
                        painter = painterResource(id = com.taldario.natural_remedies.R.drawable.ic_stop_black_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                scaleX = secondBoxScale
                                scaleY = secondBoxScale
                            },
                        tint = Color.White
                    )
                }

                // This box fills the card and centers the label on its own, so the text stays
                // centered while the icons sit near the start edge.
                Box(
                    modifier = Modifier
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center
                ){
                    // The label uses the same start == 0L check as the icons, so text and icon
                    // change together on the same state change.
                    Text(
                        text = if (viewModelData.rangeData.value.start == 0L) Language.getInstance(context)
                            .get_("conta_passi_start_") else Language.getInstance(context)
                            .get_("conta_passi_ferma_"),
                        color = Color.White,
                        fontSize = 25.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }

            }

        }

    }
}
