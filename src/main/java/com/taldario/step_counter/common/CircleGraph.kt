/*
 * Draws a step-progress ring with an optional row of stats beneath it. CircleGraph builds the ring
 * with CircleGraphShow and the stats row with CircleGraphStatsInfo, taking the goal from
 * StepsApi.Shared.stepsTarget. Inside the ring, NormalCircle draws a faint full-length track and
 * an animated gradient arc whose sweep grows with progress and is capped at 330 degrees.
 * LoadingCircle draws a pulsing white arc on top of it and fades in or out as loading starts or
 * stops. StepsCounterCircleGraphSmall repeats the same drawing without animation, and the two
 * single-info composables lay out one value with its icon and label.
 */
package com.taldario.step_counter.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.R
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsLanguage
import com.taldario.step_counter.structs.FormatData
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import com.taldario.step_counter.structs.format
import com.taldario.step_counter.structs.getCalories
import com.taldario.step_counter.structs.getDistance
import com.taldario.step_counter.structs.getDuration
import kotlinx.coroutines.delay
import kotlin.math.min

// MARK: - Circle graph
@Composable
internal fun CircleGraph(
    theme: String = "dark",
    showDuration: Boolean = false,
    useAverage: Boolean = false,
    formats: Map<String, FormatData> = mapOf(
        "hour" to FormatData(true),
        "minutes" to FormatData(false, true)
    ),
    size: Float = 200f,
    startTime: Long = 0L,
    isLoading: Boolean = false,
    data: StepsCounterViewV2ViewModelStruct,
    hideDetails: Boolean = false
) {
    // The ring is always shown, but hideDetails removes the goal text inside the ring and also the
    // spacer and stats row below it, so one flag drives both.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The goal is read from the shared StepsApi.Shared.stepsTarget at each composition instead
        // of being a parameter, so any change there reaches the ring the next time this
        // recomposes.
        CircleGraphShow(
            isLoading = isLoading,
            steps = data.steps,
            size = size,
            goal = StepsApi.Shared.stepsTarget,
            hideGoal = hideDetails
        )

        if (!hideDetails) {
            Spacer(modifier = Modifier.height(50.dp))

            // formats and useAverage are only passed through to getDuration, and only when
            // showDuration is true.
            CircleGraphStatsInfo(
                data = data,
                useAverage = useAverage,
                showDuration = showDuration,
                formats = formats
            )
        }
    }
}

// MARK: - Circle graph with icon and text
@Composable
internal fun CircleGraphShow(
    isLoading: Boolean,
    steps: Float,
    size: Float,
    goal: Int,
    hideGoal: Boolean = false
) {
    // The context is needed only for the StepsLanguage lookup of the "goal" label.
    val context = LocalContext.current
    // Box children stack in order, so the progress arc is drawn first, the loading arc over it,
    // and the icon and texts on top, all centred in a square of size dp.
    Box(
        modifier = Modifier.size(size.dp),
        contentAlignment = Alignment.Center
    ) {
        NormalCircle(progress = steps, goal = goal, size = size)
        // LoadingCircle is always composed, and when isLoading is false its alpha animates to 0,
        // so it stays in the tree but cannot be seen.
        LoadingCircle(isActive = isLoading, size = size)

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_step),
                contentDescription = "",
                tint = Color.White.copy(alpha = 0.6f)
            )

            // steps is a Float, so the format extension decides how the number is shown rather
            // than a plain toString.
            Text(
                text = steps.format(),
                color = Color.White,
                fontSize = 40.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(3.dp)
            )
            if (!hideGoal) {
                // The label joins the localized "goal" string, a colon and the goal integer, for
                // example "Goal: 10000" when the lookup returns "Goal".
                Text(
                    text = "${StepsLanguage.Shared.get(context, "goal")}: $goal",
                    color = Color.White.copy(alpha = 0.5f),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

// MARK: - Stats info
@Composable
internal fun CircleGraphStatsInfo(
    data: StepsCounterViewV2ViewModelStruct,
    useAverage: Boolean,
    showDuration: Boolean = false,
    formats: Map<String, FormatData> = mapOf(
        "hour" to FormatData(true),
        "minutes" to FormatData(false, true)
    )
) {
    val context = LocalContext.current
    // The row width is 0.9 of the parent when three cells are shown and 0.6 when two are shown,
    // and SpaceBetween pins the first and last cells to the row edges.
    Row(
        modifier = Modifier.fillMaxWidth(if (showDuration) 0.9f else 0.6f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // Distance is derived from data.steps alone and shown with toString, so any rounding comes
        // from getDistance.
        StepsCounterSingleStatsSingleInfo(
            value = getDistance(data.steps).toString(),
            label = FlowDirectionComposeUtils.getLocalizedString(context, "conta_passi_dist_", "get_(...)"),
            icon = R.drawable.ic_km,
            align = "left"
        )
        if (showDuration) {
            // Unlike distance and calories, duration is computed from the whole data struct, using
            // useAverage and the formats map.
            StepsCounterSingleStatsSingleInfo(
                value = data.getDuration(useAverage, format = formats),
                label = FlowDirectionComposeUtils.getLocalizedString(context, "conta_passi_tempo_", "get_(...)"),
                icon = R.drawable.ic_time,
                align = "center"
            )
        }
        StepsCounterSingleStatsSingleInfo(
            value = getCalories(data.steps).toString(),
            label = FlowDirectionComposeUtils.getLocalizedString(context, "_button_calorie_", "get_(...)"),
            icon = R.drawable.ic_calorie,
            align = "right"
        )
    }
}

//Loading Circle
@Composable
fun LoadingCircle(
    isActive: Boolean,
    size: Float
) {
    // The infinite transition keeps running whether or not isActive is true, and only alpha hides
    // its effect.
    val transition = rememberInfiniteTransition(label = "deltaAnimation")
    // The stroke width moves linearly from 3 to 10 px over 700 ms, then back, because of Reverse,
    // so one full pulse takes 1400 ms.
    val strokeWidth by transition.animateFloat(
        initialValue = 3f,
        targetValue = 10f,
        animationSpec = infiniteRepeatable(
            animation = tween(700, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "strokeSize"
    )

    // Alpha is animated on its own over 500 ms, so switching loading on or off fades the arc
    // instead of snapping it.
    val alpha by animateFloatAsState(
        targetValue = if (isActive) 0.6f else 0.0f,
        animationSpec = tween(500, easing = LinearEasing),
        label = "alphaValue"
    )

    // drawArc measures angles clockwise from the positive x axis, so rotating by 100 moves a 5
    // degree start to 105 and a 330 degree sweep ends at 435, which is 75, leaving a 30 degree gap
    // centred at the bottom of the ring.
    Canvas(
        modifier = Modifier
            .size(size.dp)
            .rotate(100f)
    ) {
        drawLoadingCircleCanvas(alpha, strokeWidth, this)
    }
}

private fun drawLoadingCircleCanvas(
    alpha: Float,
    strokeWidth: Float,
    drawScope: DrawScope
) {
    val color = Color(android.graphics.Color.parseColor("#FFFFFF"))
    val brush = SolidColor(value = color.copy(alpha = alpha))

    // With no size or offset, the arc fills the whole canvas bounds, so it lines up with the arcs
    // drawn by NormalCircle on a canvas of the same size and rotation.
    drawScope.drawArc(
        brush = brush,
        startAngle = 5f,
        sweepAngle = 330f,
        useCenter = false,
        style = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round
        )
    )
}

//Normal Circle
@Composable
fun NormalCircle(progress: Float, goal: Int, size: Float) {
    // Progress is scaled so reaching the goal fills the 330 degree track, then capped: 5000 steps
    // with goal 10000 gives 165, and 15000 gives 495, which is capped to 330. A goal of 0 gives
    // Infinity, capped to 330, or NaN when progress is also 0.
    val angle = min(330.0, progress * 330.0 / goal).toFloat()

    // Resta a -1 finché il ritardo iniziale non è passato, tenendo l'arco a zero
    val animationTrigger = remember { mutableIntStateOf(-1) }

    // The effect restarts whenever progress changes, but the trigger only ever goes from -1 to 0.
    // So the 100 ms wait holds the arc at zero only on first appearance, and later changes animate
    // straight from the current angle.
    LaunchedEffect(progress) {
        delay(100) // 0.1 secondi
        animationTrigger.intValue = 0
    }

    // A new target during a running tween makes the animation continue from its current value, so
    // quick progress updates do not restart the arc from zero.
    val animatedProgress by animateFloatAsState(
        targetValue = if (animationTrigger.intValue == -1) 0f else angle,
        animationSpec = tween(durationMillis = 2000),
        label = "value"
    )

    Canvas(
        modifier = Modifier
            .size(size.dp)
            .rotate(100f)
    ) {
        drawNormalCircleStroke(animatedProgress, this)
    }
}

private fun drawNormalCircleStroke(
    animatedProgress: Float,
    drawScope: DrawScope
) {
    val color = Color(android.graphics.Color.parseColor("#FFFFFF"))
    val brush = SolidColor(value = color.copy(alpha = 0.3f))

    // This faint 1 px track always spans the full 330 degrees, so the unfilled part of the goal
    // stays visible behind the progress arc.
    drawScope.drawArc(
        brush = brush,
        startAngle = 5f,
        sweepAngle = 330f,
        useCenter = false,
        style = Stroke(
            width = 1f,
            cap = StrokeCap.Round
        )
    )

    // The sweep gradient is centred on the canvas and starts at its x axis, which the rotation
    // puts just before the arc start. A short arc therefore stays red, and a nearly full one
    // passes through yellow into green.
    drawScope.drawArc(
        brush = Brush.sweepGradient(
            colors = listOf(
                Color(android.graphics.Color.parseColor("#F00C00")),
                Color(android.graphics.Color.parseColor("#F0DF1C")),
                Color(android.graphics.Color.parseColor("#42E972"))
            )
        ),
        startAngle = 5f,
        sweepAngle = animatedProgress,
        useCenter = false,
        style = Stroke(
            width = 15f,
            cap = StrokeCap.Round
        )
    )
}

@Composable
internal fun StepsCounterCircleGraphSmall(steps: Int, goal: Int) {
    // This version does not animate. Multiplying the Int steps by 330.0 happens in Double, so
    // there is no integer truncation: 2500 steps with goal 10000 gives 82.5 degrees, still capped
    // at 330.
    val angle = min(330.0, steps * 330.0 / goal).toFloat()
    Box(
        modifier = Modifier.size(50.dp),
        contentAlignment = Alignment.Center
    ) {
        Canvas(
            modifier = Modifier
                .size(50.dp)
                .rotate(100f)
        ) {
            val canvasWidth = size.width
            val canvasHeight = size.height
            val color = Color(android.graphics.Color.parseColor("#FFFFFF"))
            val brush = SolidColor(value = color.copy(alpha = 0.3f))
            drawArc(
                brush = brush,
                startAngle = 5f,
                sweepAngle = 330f,
                useCenter = false,
                style = Stroke(
                    width = 1f,
                    cap = StrokeCap.Round
                )
            )

            drawArc(
                brush = Brush.sweepGradient(
                    colors = listOf(
                        Color(android.graphics.Color.parseColor("#F00C00")),
                        Color(android.graphics.Color.parseColor("#F0DF1C")),
                        Color(android.graphics.Color.parseColor("#42E972"))
                    )
                ),
                startAngle = 5f,
                sweepAngle = angle,
                useCenter = false,
                style = Stroke(
                    width = 15f,
                    cap = StrokeCap.Round
                )
            )
        }

        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon is tinted black here, while CircleGraphShow tints the same icon white.
            Icon(
                painter = painterResource(id = R.drawable.ic_step),
                contentDescription = "",
                tint = Color.Black.copy(alpha = 0.6f)
            )
        }
    }
}

//Single info
@Composable
internal fun StepsCounterSingleStatsSingleInfo(
    value: String,
    label: String,
    icon: Int,
    align: String
) {
    // The value is centred above a row that holds the icon and the label.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            color = Color.White,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Padding is applied before size, so the icon is drawn at 15 dp inside 5 dp of space
            // on each side, taking 25 dp in all.
            Icon(
                painter = painterResource(id = icon),
                contentDescription = "",
                modifier = Modifier
                    .padding(5.dp)
                    .size(15.dp),
                tint = Color.White.copy(alpha = 0.7f)
            )

            Text(
                text = label,
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * Black-palette variant that takes a ready Painter. align "left" puts the icon before the label
 * and aligns to the start, "right" puts the label before the icon and aligns to the end, and any
 * other value draws nothing.
 */
@Composable
internal fun StepsCounterSingleStatsSingleInfoB(
    value: String,
    label: String,
    icon: Painter,
    align: String
) {
    if (align == "left") {
        Column(
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = value,
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black.copy(alpha = 0.4f)
                )
                // The 5 dp spacer sits between icon and label in both branches, so only their
                // order differs.
                Spacer(modifier = Modifier.width(5.dp))
                Text(
                    text = label,
                    color = Color.Black.copy(alpha = 0.6f),
                    fontSize = 12.sp
                )
            }
        }
    }

    // The two ifs are separate checks, and a single align string can match at most one of them.
    if (align == "right") {
        Column(
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = value,
                color = Color.Black,
                fontSize = 22.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = label,
                    color = Color.Black.copy(alpha = 0.6f),
                    fontSize = 12.sp
                )
                Spacer(modifier = Modifier.width(5.dp))
                Icon(
                    painter = icon,
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = Color.Black.copy(alpha = 0.4f)
                )
            }
        }
    }
}
