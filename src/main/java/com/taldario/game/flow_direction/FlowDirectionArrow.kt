/*
 * Draws one arrow image on a Compose canvas at a relative position that a shift moves and wraps,
 * scaled and rotated about the image's own centre. A position of 0 puts the image just off the
 * left or top edge, and 1 puts it just past the right or bottom edge.
 */
package com.taldario.game.flow_direction

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

import kotlin.math.roundToInt

fun FlowDirectionArrow(
    arrowImage: ImageBitmap,
    drawScope: DrawScope,
    y: Float,
    x: Float,
    rotation: Float,
    canvasSize: Size,
    xShift: Float,
    yShift: Float,
    arrowScale: Float
) {
    val canvasWidth = canvasSize.width
    val canvasHeight = canvasSize.height

    // Shift the relative position and wrap it back when it passes 1
    var dynamicX = x + xShift
    // Only positive shifts wrap, and only once: x 0.7 plus a shift of 0.5 gives 1.2, which is
    // drawn at 0.2.
    if (xShift > 0f && dynamicX > 1f) dynamicX = dynamicX - 1f

    var dynamicY = y + yShift
    if (yShift > 0f && dynamicY > 1f) dynamicY = dynamicY - 1f

    // Compute draw offset (top-left corner)
    val drawOffset = Offset(
        x = (-arrowImage.width + (canvasWidth + arrowImage.width) * dynamicX) + arrowImage.width * (1f - arrowScale) / 2f,
        y = (-arrowImage.height + (canvasHeight + arrowImage.height) * dynamicY) + arrowImage.height * (1f - arrowScale) / 2f,
    )

    // Apply scale to image dimensions
    val scaledWidth = arrowImage.width * arrowScale
    // Take a 100 px wide image on a 1000 px canvas, with x 0.5 and scale 0.5. The offset above is
    // -100 + 1100×0.5 + 25 = 475 and the scaled width is 50, so the centre stays at 500, as it
    // would unscaled.
    val scaledHeight = arrowImage.height * arrowScale

    val drawSize = Size(scaledWidth, scaledHeight)

    val rotationRect = Rect(offset = drawOffset, size = drawSize)

    // Calculate center for rotation pivot
    val pivot = rotationRect.center

    // The rotation is in degrees around that centre, so the image turns in place.
    drawScope.withTransform({
        rotate(rotation, pivot)
    }) {
        drawImage(
            image = arrowImage,
            srcSize = IntSize(arrowImage.width, arrowImage.height),
            dstOffset = IntOffset(rotationRect.left.roundToInt(), rotationRect.top.roundToInt()),
            dstSize = IntSize(rotationRect.size.width.roundToInt(), rotationRect.size.height.roundToInt())
        )

    }
}
