/*
 * Lays out and draws a bar chart on a Compose DrawScope: axes, gridlines, a dashed target line and
 * y-axis labels. It also supplies the bar geometry and tap hit testing used around them. Text
 * metrics are measured once at construction. The canvas size must be set with setCanvasSize before
 * any geometry is computed. Every position comes from getAreaSize, which removes a side-label
 * margin on both left and right and twice the day-text height vertically. getMaxValueFor sets the
 * scale shared by the target line and the labels. Bar index is the position in data.
 */
package com.taldario.step_counter.views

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
import com.taldario.step_counter.api.StepsCounterStatsDataList
import com.taldario.step_counter.structs.getDuration
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

class GraphBarViewer(val density: Density, val data:List<StepsCounterStatsDataList>){

    /**
     * These stay 0 until setCanvasSize runs, so any area size computed earlier comes out negative.
     */
    var canvasWidth = 0f
    var canvasHeight = 0f

    /**
     * This paint is shared by text measuring and y-label drawing, and init configures it.
     */
    var paint: Paint = android.graphics.Paint()
    var textSize = 15f
    /**
     * Pixel gap subtracted from each bar's slot; it falls after each bar, so the last bar ends
     * this far short of the plot's right edge.
     */
    var barMargin = 15f

    /**
     * Twice this height is removed from the canvas height to get the plot height.
     */
    var dayTextWidth = 0f
    var dayTextHeight = 0f
    /**
     * The same width is removed on both sides, so the plot stays centred and its left edge equals
     * this width.
     */
    var maxSideValueWidth = 0f
    var maxSideValueHeight = 0f

    init{
        // Converts 12sp to pixels for the current density, overriding the initial 15f.
        textSize = with(density){
            12.sp.toPx()
        }

        paint.textAlign = Paint.Align.LEFT
        paint.textSize = textSize
        paint.color = android.graphics.Color.WHITE
        val bounds = Rect()
        // Measures fixed sample text once, so label space does not depend on the data.
        paint.getTextBounds("00 xxxx",0, 7, bounds)
        dayTextWidth = bounds.width().toFloat()
        dayTextHeight = bounds.height().toFloat()

        paint.getTextBounds("10000.0",0, 7, bounds)
        // The 1.3 factor plus 10dp padding leaves room for labels. drawYValues right-aligns each
        // label 10dp left of the y axis.
        maxSideValueWidth = (bounds.width()*(1.3f)) + with(density){
            10.dp.toPx()
        }

        maxSideValueHeight = bounds.height().toFloat()
    }

    fun drawLines(
        drawScope: DrawScope,
        hideTarget: Boolean,
        currentPeriod: String,
        currentType: String,
    ) {

        // The left edge is (canvasWidth - graphWidth)/2. For example, a canvas 1000 wide with a
        // side margin of 100 gives a plot 800 wide starting at x 100.
        val areaSize = getAreaSize()
        val graphWidth = areaSize.width
        val graphHeight = areaSize.height

        // Draws the y axis at the plot's left edge.
        drawScope.drawLine(
            Color.White.copy(alpha = 0.8f),
            start = Offset((canvasWidth - graphWidth)/2f, 0f),
            end = Offset((canvasWidth - graphWidth)/2f, graphHeight),
            strokeWidth = 1f
        )

        // The bottom axis sits at value 0; the faint lines below mark half and full max, matching
        // drawYValues' labels.
        drawScope.drawLine(
            Color.White.copy(alpha = 0.8f),
            start = Offset((canvasWidth - graphWidth)/2f, graphHeight),
            end = Offset(((canvasWidth - graphWidth)/2f)+graphWidth, graphHeight),
            strokeWidth = 0f
        )

        drawScope.drawLine(
            Color.White.copy(alpha = 0.3f),
            start = Offset((canvasWidth - graphWidth)/2f, graphHeight/2),
            end = Offset(((canvasWidth - graphWidth)/2f)+graphWidth, graphHeight/2),
            strokeWidth = 0f
        )

        drawScope.drawLine(
            Color.White.copy(alpha = 0.3f),
            start = Offset((canvasWidth - graphWidth)/2f, 0f),
            end = Offset(((canvasWidth - graphWidth)/2f)+graphWidth, 0f),
            strokeWidth = 0f
        )

        // The target line is drawn only when it is not hidden, the type is steps and the period is
        // week or month.
        if (! hideTarget && currentType == "steps" && (currentPeriod == "week" || currentPeriod == "month")) {
            val maxValue = getMaxValueFor(currentType).toInt()
            // Applies only when the max is between 5101 and 30000. Its y is graphHeight -
            // 5000*graphHeight/max; for example, height 400 and max 10000 give y 200, the midline.
            // The dashes are 10px on and 10px off.
            if(maxValue > 5000+100 && maxValue < 30000+1)
            drawScope.drawLine(
                Color.White.copy(alpha = 0.8f),
                start = Offset(
                    (canvasWidth - graphWidth) / 2f,
                    graphHeight - ((5000 * graphHeight) / maxValue)
                ),
                end = Offset(((canvasWidth - graphWidth) / 2f) + graphWidth,
                    graphHeight - ((5000 * graphHeight) / maxValue)
                ),
                strokeWidth = 1f,
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            )
        }
    }

    fun drawYValues(
        drawScope: DrawScope,
        currentPeriod: String,
        currentType: String,
    ){
        // draw y-side values
        val areaSize = getAreaSize()
        val graphHeight = areaSize.height

        // Both values are truncated: a max of 12345.6 gives 12345 and a half of floor(6172.8),
        // which is 6172.
        var maxValue = getMaxValueFor(currentType).toInt()
        var halfValue = floor(getMaxValueFor(currentType)/2f).toInt()

        var maxValueDisplayable = maxValue.toString()
        var halfValueDisplayable = halfValue.toString()

        // Only values strictly above 10000 use getFormatedNumber, so 10000 itself stays in plain
        // digits.
        if(maxValue > 10000){
            maxValueDisplayable = getFormatedNumber(maxValue)
        }

        if(halfValue > 10000){
            halfValueDisplayable = getFormatedNumber(halfValue)
        }

        // draw zero
        drawScope.drawContext.canvas.nativeCanvas.drawText(
            "0",
            maxSideValueWidth*1f - measureTextFor("0").width*1f - drawScope.run { 10.dp.toPx() },
            graphHeight,
            paint
        )

        // The half label needs halfValue > 0, so the max must be at least 2. Its baseline is
        // dropped by half the label height so the label sits centred on the midline.
        if(halfValue>0) {
            // Time values are labelled by duration text rather than by number.
            if(currentType != "time") {
                // draw half of the max value
                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    halfValueDisplayable.toString(),
                    maxSideValueWidth * 1f - measureTextFor(
                        halfValueDisplayable
                    ).width * 1f - drawScope.run { 10.dp.toPx() },
                    (maxSideValueHeight / 2f) + (graphHeight / 2f),
                    paint
                )
            }
            else{

                // Only the text before the first space of getDuration's result is shown.
                val durationDisplayable = getDuration(getMaxValueFor(currentType) / 2f).split(" ").first()

                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    durationDisplayable,
                    maxSideValueWidth * 1f - measureTextFor(
                        durationDisplayable
                    ).width * 1f - drawScope.run { 10.dp.toPx() },
                    (maxSideValueHeight / 2f) + (graphHeight / 2f),
                    paint
                )

            }
        }

        // draw the max value
        if(maxValue > 0) {
            // The baseline is at half the label height, so the label straddles the top line at y
            // 0.
            if(currentType != "time") {
                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    "$maxValueDisplayable",
                    maxSideValueWidth * 1f - measureTextFor(
                        maxValueDisplayable
                    ).width * 1f - drawScope.run { 10.dp.toPx() },
                    (maxSideValueHeight / 2f) + 0f,
                    paint
                )
            }
            else{
                val durationDisplayable = getDuration(getMaxValueFor(currentType)).split(" ").first()

                drawScope.drawContext.canvas.nativeCanvas.drawText(
                    "$durationDisplayable",
                    maxSideValueWidth * 1f - measureTextFor(
                        durationDisplayable
                    ).width * 1f - drawScope.run { 10.dp.toPx() },
                    (maxSideValueHeight / 2f) + 0f,
                    paint
                )
            }
        }

    }

    /**
     * Call this whenever the canvas size changes, before drawing or any geometry call.
     */
    fun setCanvasSize(size: Size){
        canvasWidth = size.width
        canvasHeight = size.height
    }

    /**
     * For example, a canvas of 1000x500 with a side margin of 100 and a day-text height of 20
     * gives an area of 800x460.
     */
    fun getAreaSize() : ElementSize {
        return ElementSize(width = canvasWidth-(maxSideValueWidth*2f), height = canvasHeight-(dayTextHeight*2f))
    }

    /**
     * Percent runs from 0 to 100 of the plot height; a height of 400 at 25 gives 100.
     */
    fun getBarHeight(percent:Float) : Float {
        val graphHeight= getAreaSize().height
        return (graphHeight*percent)/100f
    }

    /**
     * Returns the y of the bar's top measured from the canvas top; continuing the example, 400 -
     * 100 = 300.
     */
    fun getBarTopLeft(percent:Float) : Float {
        val graphHeight= getAreaSize().height
        return graphHeight-getBarHeight(percent)
    }

    /**
     * Splits the plot width equally among the entries; a width of 800 with 7 entries gives 114.29
     * - 15 = 99.29.
     */
    fun getBarWidth() : Float {
        val graphWidth = getAreaSize().width
        return (graphWidth/data.size)-barMargin
    }

    fun getBarXOffset(index: Int) : Float {
        val graphWidth = getAreaSize().width
        // The slot width is barWidth + barMargin. Continuing the example with a left edge of 100,
        // index 2 starts at 100 + 2*114.29 = 328.57.
        return ((canvasWidth-graphWidth)/ 2f)+((getBarWidth()+ barMargin) *index)
    }

    /**
     * Returns 0 for an out-of-range index or an unrecognised type.
     */
    fun getValueFor(index: Int, currentType: String) : Float{
        val it = data.getOrNull(index)

        if(it!=null){
            return when(currentType){
                "time" -> it.duration
                "steps" -> it.steps
                "distance" -> it.km
                "cal" -> it.cal
                else -> 0f
            }
        }

        return 0f

    }

    /**
     * Finds the bar whose centre is nearest the tap's x and accepts it only when that centre lies
     * within one bar width. Otherwise, including when data is empty, it returns -1.
     */
    fun getIndexFromXOffset(xTap: Float, yTap: Float, currentType: String): Int {
        val sortedOffsets = ArrayList<BarElement>()
        data.forEachIndexed { index, state ->
            val xLeft = getBarXOffset(index)

            val distance = abs(xTap-(xLeft+getBarWidth()/2))
            sortedOffsets.add(BarElement(index, distance))
        }

        // sortedBy is stable, so on equal distances the lower index wins.
        val selected = sortedOffsets.sortedBy { it.distance }.getOrNull(0)

        if(selected != null){
            if(
                selected.distance < getBarWidth()
            ){
                return selected.index
            }
        }
        return -1
    }

    /**
     * Starts from 0, so negative values never raise the max. Empty data or an unknown type returns
     * 0.
     */
    fun getMaxValueFor(currentType: String) : Float {
        var maxValue = 0f

        when(currentType){
            "steps" -> data.forEach {
                maxValue = max(it.steps, maxValue)
            }

            "distance" -> data.forEach {
                maxValue = max(it.km, maxValue)
            }

            "time" -> data.forEach {
                maxValue = max(it.duration, maxValue)
            }

            "cal" -> data.forEach {
                maxValue = max(it.cal, maxValue)
            }
        }

        return maxValue
    }

    /**
     * Returns tight glyph bounds for the shared paint, not line height, so sizes vary with the
     * characters measured.
     */
    fun measureTextFor(text: String) : ElementSize {
        val bounds = Rect()
        paint.getTextBounds(text,0, text.length, bounds)

        return ElementSize(bounds.width().toFloat(), bounds.height().toFloat())
    }

}
