/*
 * Draws a Compose canvas bar chart of per-row scores: the plot area is the canvas minus a left and
 * right gutter for value labels and a top and bottom band sized from the day-label text height.
 * The host must call setCanvasSize before drawing, because every geometry method derives from
 * canvasWidth and canvasHeight, which start at zero. drawLines and drawYValues draw the frame and
 * the 0, mid and max labels, while the bar helpers map a row index and score to x, width, height
 * and top inside that same area.
 */
package com.taldario.game.mind_games

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.taldario.step_counter.views.ElementSize
import com.taldario.step_counter.views.getFormatedNumber
import kotlin.math.floor

/**
 * Text metrics are measured once here with a shared white Paint; the per-frame methods reuse them.
 */
class MindGamesGraphBarViewer(val density : Density, val data : List<MindGamesGameStatsRowStruct>){
    var canvasWidth : Float = 0f
    var canvasHeight : Float = 0f
    var paint : Paint = Paint()
    var textSize = 15f
    var barMargin = 15f
    var dayTextWidth : Float = 0f
    var dayTextHeight : Float = 0f
    var maxSideValueWidth : Float = 0f
    var maxSideValueHeight : Float = 0f
    init {
        textSize = with(density){
            12.sp.toPx()
        }

        paint.textAlign = Paint.Align.LEFT
        paint.textSize = textSize
        paint.color = android.graphics.Color.WHITE

        val rect = Rect()
        // The sample day label only fixes dayTextHeight, which sets the top and bottom bands that
        // getAreaSize subtracts.
        paint.getTextBounds("00 xxxx", 0, "00 xxxx".length, rect)
        dayTextWidth = rect.width().toFloat()
        dayTextHeight = rect.height().toFloat()

        paint.getTextBounds("10000.0", 0, "10000.0".length, rect)
        // A wide sample number widened by 1.3 plus 10dp gives the gutter, so labels up to that
        // length fit left of the axis.
        val dateTextWidth = rect.width().toFloat() * 1.3f
        maxSideValueWidth = dateTextWidth + with(density){ 10.dp.toPx()}
        maxSideValueHeight = rect.height().toFloat()


    }
    fun setCanvasSize(size : Size){
        canvasWidth = size.width
        canvasHeight = size.height
    }

    /**
     * Measures with the shared paint, so the result follows the 12sp textSize set in init.
     */
    fun measureTextFor(text : String) : ElementSize{
        val rect = Rect()
        paint.getTextBounds(text, 0, text.length, rect)
        return ElementSize(rect.width().toFloat(), rect.height().toFloat())
    }
    /**
     * Labels are right-aligned by hand: x is the gutter width minus the text width minus 10dp, so
     * they end just left of the axis.
     */
    fun drawYValues(drawScope: DrawScope){
        val elementSize = getAreaSize()
        val w = elementSize.width
        val h = elementSize.height

        val maxValue = getMaxValueFor()
        // With the current max of 10 this gives 5, so the labels read 0 at y = h, 5 at mid height
        // and 10 near the top.
        val midValue = floor(maxValue / 2f).toInt()
        var maxText = getMaxValueFor().toInt().toString()
        var midText = midValue.toString()

        if (maxValue.toInt() > 10000){
            maxText = getFormatedNumber(maxValue.toInt())
        }
        if (midValue > 10000){
            midText = getFormatedNumber(midValue.toInt())
        }

        drawScope.drawContext.canvas.nativeCanvas.drawText("0", 1f * maxSideValueWidth * 1f - measureTextFor("0").width * 1f - with(drawScope) { (10f).dp.toPx() }, h, paint)
        if (midValue > 0){
            // The offset uses the raw number width, not midText, so a shortened label is placed as
            // if it were unformatted.
            drawScope.drawContext.canvas.nativeCanvas.drawText(midText.toString(),  (1f * maxSideValueWidth) * 1f - measureTextFor(floor((getMaxValueFor()) / 2f).toInt().toString()).width * 1f - with(drawScope) { (10f).dp.toPx() }, (h / 2f) + maxSideValueHeight / 2f, paint)

            if (maxValue.toInt() > 0){
                drawScope.drawContext.canvas.nativeCanvas.drawText(maxText.toString(),  (1f * maxSideValueWidth) * 1f - measureTextFor(getMaxValueFor().toInt().toString()).width * 1f - with(drawScope) { (10f).dp.toPx() }, maxSideValueHeight / 2f + 0f + maxSideValueHeight, paint)
            }
        }
    }
    /**
     * The left edge (canvasWidth - w) / 2 equals maxSideValueWidth, because the area is the canvas
     * minus both gutters.
     */
    fun drawLines(drawScope: DrawScope, dataEmpty: Boolean, currentPeriod: String){
        val elementSize = getAreaSize()
        val w = elementSize.width
        val h = elementSize.height

        drawScope.drawLine(color = Color.White.copy(alpha = 0.8f), start = Offset((canvasWidth - w) / 2f, 0f), end = Offset((canvasWidth - w) / 2f, h), 1f)
        drawScope.drawLine(color = Color.White.copy(alpha = 0.8f), start = Offset((canvasWidth - w) / 2f, h), end = Offset((canvasWidth - w) / 2f + w, h))

        drawScope.drawLine(color = Color.White.copy(alpha = 0.3f), start = Offset((canvasWidth - w) / 2f, h / 2), end = Offset((canvasWidth - w) / 2f + w, h / 2))
        drawScope.drawLine(color = Color.White.copy(alpha = 0.3f), start = Offset((canvasWidth - w) / 2f, 0f), end = Offset((canvasWidth - w) / 2f + w, 0f))


        if (!dataEmpty){
            if (currentPeriod == "week" || currentPeriod == "month"){
                val maxValue = getMaxValueFor().toInt()
                if (5000 + 100 < maxValue && maxValue <= 10000 * 3){
                    // dashed reference line at the 5000 mark
                    val y5k = h - ((5000 * h) / maxValue)

                    val e = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                    drawScope.drawLine(color = Color.White.copy(alpha = 0.8f), start = Offset((canvasWidth - w) / 2f, y5k), end = Offset((canvasWidth - w) / 2f + w, y5k), 1f, pathEffect = e)
                }
            }
        }
    }
    /**
     * Example: a 1000 x 500 canvas with a 100 gutter and 20 day-text height gives 800 x 460.
     */
    fun getAreaSize() : ElementSize{
        return ElementSize(canvasWidth - 2f * maxSideValueWidth, canvasHeight - 2f * dayTextHeight)
    }
    /**
     * Returns -1 for an index outside data, so callers can tell a missing row from a real score.
     */
    fun getValueFor(day : Int) : Float{
        data.getOrNull(day)?.let{
            return it.score
        }
        return -1f

    }

    fun getMaxValueFor() : Float{
        return 10f
    }

    fun getBarHeight(value : Float) : Float{
        // Treats value as a percentage of the area height: 50 on a 460 area gives 230.
        return (getAreaSize().height * value / 100f)
    }
    fun getBarTopLeft(value : Float) : Float{
        // Canvas y grows downward, so the top is the area height minus the bar height, e.g. 460 -
        // 230 = 230.
        return (getAreaSize().height - getBarHeight(value))
    }

    fun getBarXOffset(index : Int) : Float{
        val initialBarLabelXOffset = (canvasWidth - getAreaSize().width) / 2f
        // Example: a 100 left edge, a 185 bar and a 15 margin put index 2 at 100 + 200 * 2 = 500.
        return (initialBarLabelXOffset + ((getBarWidth() + barMargin) * index))
    }
    fun getBarWidth(): Float{
        // The area width is split evenly per row, then the margin is removed: 800 / 4 - 15 = 185.
        return (getAreaSize().width / data.size) - barMargin
    }
}
