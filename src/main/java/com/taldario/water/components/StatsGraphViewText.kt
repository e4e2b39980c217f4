package com.taldario.water.components

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.sp

import com.taldario.step_counter.structs.formatUnix
import com.taldario.water.structs.DataCdnAppContentWater
import com.taldario.water.structs.WaterStructStatsBlock
import com.taldario.water.structs.getLocalized

fun measureTextFor(text : String, paint: Paint, rect : Rect) : Size {

    // getTextBounds writes the tight ink bounds into rect, so the result is not the advance width
    // and rect is overwritten.
    paint.getTextBounds(text, 0, text.length, rect)

    return Size(rect.width().toFloat(), rect.height().toFloat())

}

fun statsGraphViewText(context: Context, dataContentConfig: DataCdnAppContentWater, dataStats: WaterStructStatsBlock, drawScope: DrawScope, paint: Paint, rect: Rect, bottom :Float, startPadding :Float, bottomHeight : Float, barWidth : Float, horizontalSpacing : Float, current : MutableState<String> ) {

    // Passing yValue equal to bottom maps to position 0, which puts this label at the top of the
    // plot.
    statsGraphViewTextY(
        valueAsString = dataContentConfig.getLocalized(context, "dailyTargetShortTitle"),drawScope = drawScope, yValue = bottom, paint =  paint,rect =  rect, bottom = bottom, startPadding = startPadding, bottomHeight = bottomHeight)

    var maxWidth = 0f
    for (index in dataStats.data.indices) {

        // Reversed, so index 0 shows the last entry's date at the leftmost slot.
        val time = dataStats.data.getOrNull(dataStats.data.count() - 1 - index)
        var text = time?.let { formatUnix(it.time, "EEE") } ?: ""
        if (current.value == "lastMonth") {
            text = time?.let { formatUnix(it.time, "dd") } ?: ""
        }
        if (current.value == "lastYear") {
            text = time?.let { formatUnix(it.time, "MMM") } ?: ""
        }

        // maxWidth is really the right edge of the last label drawn, not a width.
        val newMax = statsGraphViewTextX(drawScope = drawScope, index, text, paint = paint, rect = rect, bottom = bottom, startPadding = startPadding, bottomHeight = bottomHeight, barWidth = barWidth,  horizontalSpacing = horizontalSpacing, maxWidthPrev = maxWidth)

        // A zero means the label was skipped, so the previous right edge is kept for the next
        // overlap test.
        if (newMax == 0f) {
            continue
        } else {
            maxWidth = newMax
        }

    }

}

fun statsGraphViewTextX( drawScope: DrawScope, index : Int, value: String, paint: Paint, rect: Rect, bottom :Float, startPadding :Float, bottomHeight : Float, barWidth : Float, horizontalSpacing : Float, maxWidthPrev : Float  ) : Float {

    val canvas = drawScope.drawContext.canvas

    val textSizeSp = 12.sp
    val fontSize = with(drawScope) { textSizeSp.toPx() }
    paint.textAlign = Paint.Align.RIGHT
    paint.textSize = fontSize
    paint.color = android.graphics.Color.WHITE

    val textSize = measureTextFor(text = value, paint = paint, rect = rect)

    val xSpace = (horizontalSpacing + barWidth) * index
    var x = xSpace + (textSize.width + startPadding)

    // Right alignment makes x the text's right edge; this centres the label on its bar: spacing
    // 10, bar 20, startPadding 30, text width 16, index 2 give x 108, spanning 92 to 108 around
    // centre 100.
    x = (barWidth / 2f) + x - (textSize.width / 2f)

    var maxWidthNew = textSize.width + maxWidthPrev

    // Drawn only if its left edge (x minus width) clears the previous right edge; the first label
    // always draws.
    if (index == 0 || maxWidthNew < x) {
        // The baseline sits one font height below the plot area, inside the bottom band.
        canvas.nativeCanvas.drawText(value, x, drawScope.size.height - bottomHeight + fontSize , paint)
        return x
    }

    return 0f

}

fun statsGraphViewTextY( valueAsString: String, drawScope: DrawScope, yValue : Float, paint: Paint, rect: Rect, bottom :Float, startPadding :Float, bottomHeight : Float  ) {

    // An empty localized title draws nothing.
    if (valueAsString == "") return

    val canvas = drawScope.drawContext.canvas

    val textSizeSp = 12.sp
    val fontSize = with(drawScope) { textSizeSp.toPx() }
    paint.textAlign = Paint.Align.RIGHT
    paint.textSize = fontSize
    paint.color = android.graphics.Color.WHITE

    val textSize = measureTextFor(text = valueAsString, paint = paint, rect = rect)

    val yFactor = bottom - yValue
    // Maps yValue in 0..bottom to canvas y, with bottom at the top; bottom 100, yValue 25 and plot
    // height 400 give 300.
    val yPosition = yFactor * (drawScope.size.height - bottomHeight) / bottom

    val textPositionX = startPadding - (textSize.width / 2f)
    // Shifting down by half the text height centres the text vertically on yPosition.
    val textPositioY = yPosition + (textSize.height / 2f)

    // Use the native canvas to draw the text
    canvas.nativeCanvas.drawText(
        valueAsString,
        textPositionX,
        textPositioY,
        paint
    )

}
