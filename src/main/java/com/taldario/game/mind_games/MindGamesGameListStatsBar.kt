/*
 * Draws a 140dp Compose canvas chart of mind-game scores, with one rounded bar per stats entry,
 * date labels along the bottom edge and y-axis values. The composable builds a
 * MindGamesGraphBarViewer from the screen density and the stats, gives it the canvas size, and
 * then asks it for each entry's value, bar offset, width and height. mindGamesStatsSingleBar draws
 * one bar. It uses a remembered selected-index state to pick the bar's gradient, and adds a star
 * bitmap for high weekly scores.
 */
package com.taldario.game.mind_games

import android.content.Context
import android.graphics.Rect
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.dp
import com.taldario.natural_remedies.R
import com.taldario.step_counter.structs.formatUnix

@Composable
fun MindGamesGameListStatsBar(
    statsData: MindGamesGameStatsStruct, statsDay: String,
) {
    val context = LocalContext.current
    // The viewer is created again on every recomposition; only selectedBar is remembered between
    // recompositions.
    val graph = MindGamesGraphBarViewer(
        LocalDensity.current,
        statsData.stats
    )
    // The value -1 matches no list index, so every bar uses the plain white gradient while this
    // value holds.
    val selectedBar = remember {
        mutableIntStateOf(-1)
    }
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        androidx.compose.foundation.Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(140.dp)) {
            // The size is set before any other graph call in this block because the canvas size is
            // only available inside the draw lambda.
            graph.setCanvasSize(this.size)
            graph.drawLines(this, false, "week")
            var lastLegendDrawn = -1
            statsData.stats.forEachIndexed { index, item ->
                if(graph.getValueFor(index)>-1)
                // Entries whose value is -1 or lower get no bar. The height is a percentage of the
                // maximum: a value of 30 with a maximum of 120 gives 30/120*100 = 25.
                mindGamesStatsSingleBar(
                    context,
                    graph,
                    this,
                    selectedBar,
                    statsDay,
                    false,
                    item.score,
                    graph.getValueFor(index)/graph.getMaxValueFor()*100,
                    index
                )
                //x axis legend
                if(index>0){
                    // A label is drawn only if it starts more than 1.5 label widths past the last
                    // drawn label. For example, with dayTextWidth 20 and the last label at x 100,
                    // the next label needs an x greater than 130. This thins out the labels on
                    // crowded charts.
                    if(lastLegendDrawn>-1){
                        val lastLegendPosition = graph.getBarXOffset(lastLegendDrawn)
                        if((lastLegendPosition+graph.dayTextWidth)+(graph.dayTextWidth*0.5f) < graph.getBarXOffset(index)){
                            drawIntoCanvas {
                                // The "week" period shows weekday names (EEE), "year" shows month
                                // names (MMM), and any other period shows the day of the month.
                                // The text's left edge sits at the bar's x, and its baseline sits
                                // on the canvas bottom.
                                it.nativeCanvas.drawText(
                                    (if(statsDay == "week") formatUnix(item.dayAsUnix,"EEE") else if(statsDay == "year") formatUnix(item.dayAsUnix,"MMM") else formatUnix(item.dayAsUnix,"dd")),
                                    graph.getBarXOffset(index),
                                    this.size.height, graph.paint
                                );
                            }
                            lastLegendDrawn = index
                        }
                    }else {
                        // Index 0 never gets a label. The first labelled index is drawn
                        // unconditionally and becomes the starting point for the spacing check.
                        drawIntoCanvas {
                            it.nativeCanvas.drawText(
                                (if (statsDay == "week") formatUnix(item.dayAsUnix, "EEE") else if (statsDay == "year") formatUnix(
                                    item.dayAsUnix,
                                    "MMM"
                                ) else formatUnix(item.dayAsUnix, "dd")),
                                graph.getBarXOffset(index),
                                this.size.height, graph.paint
                            );
                        }
                        lastLegendDrawn = index
                    }
                }
            }
            // The y-axis values are drawn after the bars, so they paint over them.
            graph.drawYValues(this)
        }
    }
}

/**
 * Both branches draw a bar with the same position, size and 7dp corners; only the brush differs.
 */
fun mindGamesStatsSingleBar(
    context: Context,
    graphViewer: MindGamesGraphBarViewer,
    drawScope: DrawScope,
    barSelected: MutableState<Int>,
    currentPeriod: String,
    hideStar: Boolean,
    score: Float,
    displayPercent: Float,
    index: Int,
) {
    // The selected bar gets a diagonal gradient from half-transparent red to faint white. Every
    // other bar fades vertically from 90% to 50% white.
    if(barSelected.value == index) {
        drawScope.drawRoundRect(
            brush = Brush.linearGradient(
                listOf(Color(android.graphics.Color.parseColor("#ff0000")).copy(alpha=0.5f), Color(android.graphics.Color.parseColor("#ffffff")).copy(alpha=0.3f))
            ),
            cornerRadius = CornerRadius(with(drawScope) { 7.dp.toPx() }),
            topLeft = Offset(graphViewer.getBarXOffset(index).toFloat(), graphViewer.getBarTopLeft(displayPercent)),
            size = Size(
                graphViewer.getBarWidth(),
                graphViewer.getBarHeight(displayPercent)
            ),
        )
    }else{
        drawScope.drawRoundRect(
            brush = Brush.verticalGradient(
                listOf(Color(android.graphics.Color.parseColor("#FFFFFF")).copy(alpha=0.9f), Color(android.graphics.Color.parseColor("#FFFFFF")).copy(alpha=0.5f))
            ),
            cornerRadius = CornerRadius(with(drawScope) { 7.dp.toPx() }),
            topLeft = Offset(graphViewer.getBarXOffset(index).toFloat(), graphViewer.getBarTopLeft(displayPercent)),
            size = Size(
                graphViewer.getBarWidth(),
                graphViewer.getBarHeight(displayPercent)
            ),
        )
    }
    // The star appears only when it is not hidden, the score is at least 5000 and the period is
    // "week". The star is a square 0.6 bar widths wide, centred on the bar. For a 30px bar that
    // gives an 18px square inset 6px on each side, with its top 5dp below the bar's top.
    if(!hideStar && score >= 5000f && currentPeriod == "week") {
        // star for high score
        val starDim = (graphViewer.getBarWidth() * 0.6)
        val starRect = Rect(
            (graphViewer.getBarXOffset(index) + (graphViewer.getBarWidth()-starDim)*0.5).toInt(),
            (graphViewer.getBarTopLeft(displayPercent)  + with(drawScope) { 5.dp.toPx() }).toInt(),
            (graphViewer.getBarXOffset(index) + (graphViewer.getBarWidth()-starDim)*0.5 + starDim).toInt(),
            (graphViewer.getBarTopLeft(displayPercent) + with(drawScope) { 5.dp.toPx() } + starDim).toInt()
        );
        // Passing a null source rectangle scales the whole bitmap into starRect. The drawable is
        // loaded through imageResource on every draw of a starred bar.
        drawScope.drawContext.canvas.nativeCanvas.drawBitmap(
            androidx.compose.ui.graphics.ImageBitmap.imageResource(context.resources,
                R.drawable.star
            ).asAndroidBitmap(),
            null,
            starRect,
            null
        );
    }
}
