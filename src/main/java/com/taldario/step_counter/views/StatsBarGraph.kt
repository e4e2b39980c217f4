/*
 * Draws a bar chart of step statistics, with rows of toggle buttons for the chosen measure and
 * period and helpers for drawing one bar and formatting large numbers. Each toggle button writes
 * its key into a shared MutableState, and the graph reads that state. When the period changes, a
 * LaunchedEffect fetches new data into stepsData. Each recomposition then builds a fresh
 * GraphBarViewer over that data, and the Canvas sets its size first in the draw block, ahead of
 * every geometry query. Touches on the canvas turn an x position into a bar index in barSelected,
 * which drives the highlight and the tooltip, and they toggle the caller's scrollStateEnabled
 * flag.
 */
package com.taldario.step_counter.views

import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt
import com.taldario.game.flow_direction.FlowDirectionComposeUtils
import com.taldario.natural_remedies.R
import com.taldario.step_counter.api.StepsApi
import com.taldario.step_counter.api.StepsCounterStatsDataContainer
import com.taldario.step_counter.common.DataViewModel
import com.taldario.step_counter.structs.getDuration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow

/**
 * Rounded pill toggle. It counts as selected when current.value is the very same String object as
 * obj.rif (===). A click stores obj.rif itself, so the button that set the value always matches it
 * afterwards.
 */
@Composable
fun StepsCounterViewSwitcherButton2(
    obj: StepsCounterViewV2Menu,
    current: MutableState<String>,
){
    // Both gradient stops animate over 300 ms toward a dark tint when the button is selected, or
    // toward faint white when it is not, so switching fades instead of snapping.
    val color1 = animateColorAsState(
        targetValue = if (current.value === obj.rif) {
            Color("#1F1E3B".toColorInt()).copy(0.4f)
        } else {
            Color("#ffffff".toColorInt()).copy(0.1f)
        }, animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    val color2 = animateColorAsState(
        targetValue = if (current.value === obj.rif) {
            Color("#1F1E3B".toColorInt()).copy(0.2f)
        } else {
            Color("#ffffff".toColorInt()).copy(0.0f)
        }, animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    // verticalGradient puts the first colour at the top, so color2 (the lighter stop) is on top
    // and color1 is at the bottom.
    val gradientColors = listOf(color2.value, color1.value)
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 70.dp)
            .clip(RoundedCornerShape(10.dp))
            .clickable(onClick = {
                current.value = obj.rif
            })
            .background(Brush.verticalGradient(gradientColors))
            .border(
                width = 1.dp,
                brush = SolidColor(Color.White.copy(0.1f)),
                shape = RoundedCornerShape(10.dp)
            )
            .padding(horizontal = 5.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 5.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = obj.title,
                color = Color.White,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * Square-cornered variant of the toggle with a wider minimum width, more vertical padding and
 * fainter unselected tints. It follows the same identity-based selection rule and is used by
 * StepsCounterViewV2GraphsBarButtonSwitcher2.
 */
@Composable
fun StepsCounterViewSwitcherButton3(
    obj: StepsCounterViewV2Menu,
    current: MutableState<String>,
){
    val color1 = animateColorAsState(
        targetValue = if (current.value === obj.rif) {
            Color("#1F1E3B".toColorInt()).copy(0.6f)
        } else {
            Color("#ffffff".toColorInt()).copy(0.05f)
        }, animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    val color2 = animateColorAsState(
        targetValue = if (current.value === obj.rif) {
            Color("#1F1E3B".toColorInt()).copy(0.2f)
        } else {
            Color("#ffffff".toColorInt()).copy(0.01f)
        }, animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
    val gradientColors = listOf(color2.value, color1.value)
    Box(
        modifier = Modifier
            .defaultMinSize(minWidth = 100.dp)
            .clip(RoundedCornerShape(0.dp))
            .clickable(onClick = {
                current.value = obj.rif
            })
            .background(Brush.verticalGradient(gradientColors))
            .border(
                width = 1.dp,
                brush = SolidColor(Color.White.copy(0.05f)),
                shape = RoundedCornerShape(0.dp)
            )
            .padding(horizontal = 0.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 7.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = obj.title,
                color = Color.White,
                fontSize = 15.sp,
            )
        }
    }
}

/**
 * The caller owns scrollStateEnabled and presumably uses it to turn its own scrolling on and off,
 * so dragging across the bars selects them instead of scrolling the page.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun StepsCounterViewV2GraphsBar(viewModelData: DataViewModel, scrollStateEnabled: MutableState<Boolean>) {

    val context = LocalContext.current

    // The data, loading flag and selection survive recomposition. stepsData starts as an empty
    // container, so nothing is drawn before the first fetch, and a barSelected value of -1 means
    // no bar is highlighted.
    val stepsData = remember { mutableStateOf(StepsCounterStatsDataContainer()) }
    val loading = remember { mutableStateOf(false) }
    val barSelected = remember { mutableIntStateOf(-1) }

    // The rif keys "steps", "cal", "distance" and "time" are the strings stored in currentType and
    // passed to GraphBarViewer and StepsCounterViewV2SingleBar to choose which measure to plot.
    val typeChooser = listOf(
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "conta_passi_passi_", "get_(...)"),"steps"),
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "_button_calorie_", "get_(...)"),"cal"),
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "conta_passi_dist_", "get_(...)"),"distance"),
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "conta_passi_tempo_", "get_(...)"),"time"),
    )

    val periodChooser = listOf(
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "_button_week_", "get_(...)"),"week"),
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "_button_month_", "get_(...)"),"month"),
        StepsCounterViewV2Menu(FlowDirectionComposeUtils.getLocalizedString(context, "_button_year_", "get_(...)"),"year"),
    )

    // Both selections start on the first entry of their list, which is steps for the measure and
    // week for the period.
    val currentType = remember { mutableStateOf(typeChooser[0].rif) }
    val currentPeriod = remember { mutableStateOf(periodChooser[0].rif) }

    // The effect is keyed only on the period, so switching the measure redraws the existing data
    // without fetching again. A new period cancels any fetch still running and starts over. The
    // selection is cleared because its index would point into the old data. If the fetch returns
    // null, the previous data stays on screen and only the spinner is hidden.
    LaunchedEffect(currentPeriod.value, block = {
        loading.value = true
        barSelected.value = -1

        val data = StepsApi.Shared.getStatsData(context, viewModelData.statsToken.value, currentPeriod.value)

        if (data != null) {
            stepsData.value = data
            loading.value = false
        } else {
            loading.value = false
        }
    })

    // Rebuilt on every recomposition over the current data list, so the touch handler and the draw
    // block below always query the same viewer.
    val graphViewer = GraphBarViewer(
        LocalDensity.current,
        stepsData.value.data,
    )

    StepsCounterViewV2GraphsBarButtonSwitcher(typeChooser, currentType)

    Spacer(modifier = Modifier.height(20.dp))

    Box (
        contentAlignment = Alignment.Center
    ) {
        // Returning true consumes the down, move and up events. Any other action re-enables
        // scrolling and returns false, so the event is left to other handlers.
        Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)
            .pointerInteropFilter { motionEvent ->
                when (motionEvent.action) {

                    MotionEvent.ACTION_MOVE -> {
                        barSelected.value = graphViewer.getIndexFromXOffset(motionEvent.x,motionEvent.y,currentType.value)
                    }

                    MotionEvent.ACTION_DOWN -> {
                        // Scrolling is turned off as soon as the finger goes down, so the drags
                        // that follow move the selection instead of the page.
                        scrollStateEnabled.value = false
                        barSelected.value = graphViewer.getIndexFromXOffset(motionEvent.x,motionEvent.y,currentType.value)
                    }

                    MotionEvent.ACTION_UP -> {
                        barSelected.value = graphViewer.getIndexFromXOffset(motionEvent.x,motionEvent.y,currentType.value)
                        // Scrolling is restored only after the final selection has been recorded,
                        // and that selection stays visible after the finger lifts.
                        scrollStateEnabled.value = true
                    }

                    else -> {
                        scrollStateEnabled.value = true
                        return@pointerInteropFilter false
                    }
                }

                true
            }) {

            val canvasWidth = size.width
            val graphHeight = size.height

            // Called first in the draw block, before any offset, width or area query, so those
            // queries use this frame's size.
            graphViewer.setCanvasSize(this.size)

            val stepGoal = graphViewer.getAreaSize().height.toInt()
            val maxStepGoal = graphViewer.getAreaSize().width.toInt()

            // Drawn before the bars so the bars paint over the grid lines.
            graphViewer.drawLines(this, loading.value, currentPeriod.value, currentType.value)

            // SINGOLA BARRA
            var lastDayShown = (-1)

            // Each bar's percentage is its value divided by the largest value for the current
            // measure, times 100. For example, 4000 against a maximum of 8000 gives 50.
            // loading.value is passed as the secondDataForDay argument, so goal stars are hidden
            // while a fetch is running.
            stepsData.value.data.forEachIndexed { index, stats ->
                StepsCounterViewV2SingleBar(
                    context,
                    graphViewer,
                    this,
                    barSelected,
                    currentType.value,
                    currentPeriod.value,
                    loading.value,
                    stats.steps.toFloat(),
                    graphViewer.getValueFor(index,currentType.value).div(graphViewer.getMaxValueFor(currentType.value)) * 100,
                    index,
                )

                // Testo giorno
                if (index > 0 && (lastDayShown <= -1 || graphViewer.dayTextWidth * 0.5f + (graphViewer.getBarXOffset(lastDayShown) + graphViewer.dayTextWidth) < graphViewer.getBarXOffset(index) )) {
                    // This line is reached only from index 1 onward. The first label goes on bar
                    // 1, and each later label goes on a bar whose x offset is more than 1.5 ×
                    // dayTextWidth beyond the last labelled bar's offset. For example, with a
                    // width of 40 and the last label at x 100, the next label needs x above 160.
                    val locale = Locale.getDefault()
                    val dateFormat = SimpleDateFormat("dd MMM", locale)
                    // label holds epoch seconds as text and is multiplied by 1000 to get
                    // milliseconds for Date. toLong throws if label is not numeric.
                    val date = Date(stats.label.toLong() * 1000)
                    drawContext.canvas.nativeCanvas.drawText(
                        dateFormat.format(date),
                        // bar X
                        graphViewer.getBarXOffset(index),
                        // bar Y
                        graphHeight,
                        graphViewer.paint
                    )
                    // Records this bar as the reference point for the spacing test on the next
                    // label.
                    lastDayShown = index
                }
            }

            // Drawn after the bars so the axis values are not covered by them.
            graphViewer.drawYValues(this,currentPeriod.value,currentType.value)

            // getOrNull draws no tooltip when the selection is -1 or points past the end of the
            // current data.
            stepsData.value.data.getOrNull(barSelected.value)?.let {
                val locale = Locale.getDefault()
                val dateFormat = SimpleDateFormat("dd MMM", locale)
                val date = Date(it.label.toLong() * 1000)
                val txt = dateFormat.format(date)
                val txtValue = graphViewer.getValueFor(barSelected.value,currentType.value).toInt().toString()
                // Values above 10000 are shortened by getFormatedNumber, so 12345 becomes "12.3
                // k". The time measure replaces this value with getDuration of the entry's
                // duration.
                val txtData = if (graphViewer.getValueFor(barSelected.value,currentType.value) > 10000f) { getFormatedNumber(graphViewer.getValueFor(barSelected.value,currentType.value).toInt()) } else { txtValue }
                val value = if(currentType.value == "time"){ getDuration(it.duration) } else { txtData }

                val textValueSize = graphViewer.measureTextFor(value)
                val textDateSize = graphViewer.measureTextFor(txt)

                // The tooltip is two dark boxes stacked at the top of the canvas, each starting 5
                // dp left of the bar and 10 dp wider than its own text. Each box is twice its
                // text's height, and the text baseline sits at 1.5 times that height, so the text
                // lines up inside its box.
                drawRoundRect(
                    color = Color.Black.copy(alpha = 0.7f),
                    topLeft = Offset( x = graphViewer.getBarXOffset(barSelected.value) - 5.dp.toPx(), y = 0.dp.toPx() ),
                    size = Size( width = textDateSize.width + 10.dp.toPx(), height = textDateSize.height * 2f ),
                    cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
                )
                drawContext.canvas.nativeCanvas.drawText(
                    txt,
                    // bar X
                    graphViewer.getBarXOffset(barSelected.value),
                    // bar Y
                    textDateSize.height  * 1.5f,
                    graphViewer.paint
                )

                drawRoundRect(
                    color = Color.Black.copy(alpha = 0.7f),
                    topLeft = Offset( x = graphViewer.getBarXOffset(barSelected.value) - 5.dp.toPx(), y = textDateSize.height  * 2f ),
                    size = Size( width = textValueSize.width + 10.dp.toPx(), height = textValueSize.height * 2f ),
                    cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
                )
                drawContext.canvas.nativeCanvas.drawText(
                    value,
                    // bar X
                    graphViewer.getBarXOffset(barSelected.value),
                    // bar Y
                    textDateSize.height  * 2f + textValueSize.height * 1.5f,
                    graphViewer.paint
                )
            }

        }

        // Drawn inside the same centred Box, so the spinner sits over the middle of the chart.
        if (loading.value) {
            CircularProgressIndicator(
                color = Color.White
            )
        }
    }

    Spacer(modifier = Modifier.height(20.dp))

    StepsCounterViewV2GraphsBarButtonSwitcher(periodChooser, currentPeriod)
}

/**
 * Lays out one StepsCounterViewSwitcherButton2 per menu entry with a 7 dp gap between neighbours
 * and none after the last one. All the buttons share the one MutableState, so exactly one of them
 * matches it.
 */
@Composable
fun StepsCounterViewV2GraphsBarButtonSwitcher(
    typeChooser: List<StepsCounterViewV2Menu>,
    currentType: MutableState<String>,
){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        typeChooser.forEachIndexed { index, item ->
            StepsCounterViewSwitcherButton2(item,currentType)
            if(index < typeChooser.size - 1) {
                Spacer(modifier = Modifier.width(7.dp))
            }
        }
    }
}

/**
 * Same as the switcher above but uses the square StepsCounterViewSwitcherButton3 buttons with no
 * gaps between them.
 */
@Composable
fun StepsCounterViewV2GraphsBarButtonSwitcher2(
    typeChooser: List<StepsCounterViewV2Menu>,
    currentType: MutableState<String>,
){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        typeChooser.forEachIndexed { _, item ->
            StepsCounterViewSwitcherButton3(item,currentType)
        }
    }
}

/**
 * Not a composable. It draws straight into the DrawScope it receives during the Canvas draw pass,
 * so it must be called from inside that block. The selected bar gets a diagonal red-to-white
 * linear gradient, and every other bar gets a white gradient that fades from top to bottom.
 */
fun StepsCounterViewV2SingleBar(
    context: Context,
    graphViewer: GraphBarViewer,
    drawScope: DrawScope,
    barSelected: MutableState<Int>,
    currentType: String,
    currentPeriod: String,
    secondDataForDay: Boolean,
    values: Float,
    percentage: Float,
    index: Int,
) {
    val gradient = if (barSelected.value == index) {
        Brush.linearGradient(listOf(Color("#ff0000".toColorInt()).copy(0.5f), Color("#ffffff".toColorInt()).copy(0.3f)))
    } else {
        Brush.verticalGradient(listOf(Color("#ffffff".toColorInt()).copy(0.9f), Color("#ffffff".toColorInt()).copy(0.1f)))
    }

    // Barra principale
    drawScope.drawRoundRect(
        brush = gradient,
        topLeft = Offset( x = graphViewer.getBarXOffset(index), y = graphViewer.getBarTopLeft(percentage) ),
        size = Size( width = graphViewer.getBarWidth(), height = graphViewer.getBarHeight(percentage) ),
        cornerRadius = CornerRadius(with(drawScope) { 7.dp.toPx() }, with(drawScope) { 7.dp.toPx() }),
    )
    // Stella per goal raggiunto
    if (!secondDataForDay && values >= 5000f && currentType == "steps" && currentPeriod == "week") {
        // The star is drawn only when not loading, the raw step count is at least 5000, and the
        // chart shows steps by week. It is 60% of the bar's width and centred across the bar. For
        // example, a bar 30 px wide gives an 18 px star inset by 6 px on each side.
        val size = graphViewer.getBarWidth() * 0.6    // dimensione relativa
        val offsetX = graphViewer.getBarXOffset(index) + (graphViewer.getBarWidth() - size) / 2    // centrato

        // Places the star's top edge 5 dp below the bar's top edge.
        val filledOffsetY = graphViewer.getBarTopLeft(percentage) + with(drawScope) { 5.dp.toPx() }    // appena sotto il bordo superiore della barra

        // The null source rect draws the whole bitmap, scaled into the destination Rect. The
        // coordinates are truncated to whole pixels.
        drawScope.drawContext.canvas.nativeCanvas.drawBitmap(
                ImageBitmap.imageResource(context.resources, R.drawable.star).asAndroidBitmap(),
                null,
                Rect(offsetX.toInt(), filledOffsetY.toInt(), (offsetX + size).toInt(), (filledOffsetY + size).toInt()),
                null
        )
    }
}

/**
 * Works out the power of 1000 as the whole part of ln(value) / ln(1000) and divides by that power.
 * For 12345 that is about 1.36, so the power is 1, giving "12.3 k". 2500000 gives "2.5 M". Values
 * below 1000, including negatives, are returned unchanged. An Int never goes past power 3 ("G").
 * String.format uses the default locale, so the decimal separator can be a comma.
 */
fun getFormatedNumber(value: Int): String{
    if (value < 1000) return "" + value
    val exp = (ln(value.toDouble()) / ln(1000.0)).toInt()
    return String.format("%.1f %c", value.toDouble() / 1000.0.pow(exp.toDouble()), "kMGTPE"[exp - 1])
}
