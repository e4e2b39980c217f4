package com.taldario.mandala

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.max

/**
 * Draws the mandala: for each enabled layer whose shape is loaded, itemsNumber copies of the shape
 * on a circle of radius size around the centre, the ring turned by rotation and each copy by
 * itemRotation; sizes are pixels times the zoom. Shapes not loaded yet are requested here.
 */
@Composable
fun CanvasView(
    data: MutableState<MandalaDataStruct?>,
    configuration: MutableState<MandalaStruct>,
    zoom: MutableState<Float>
) {
    val context = LocalContext.current
    configuration.value.layers.value.forEach { layer ->
        if (layer.image.value != "") loadImage(configuration, context, layer.image.value)
    }

    Canvas(modifier = Modifier.fillMaxSize().clipToBounds()) {
        val bitmaps = configuration.value.imageBitmap.value
        configuration.value.layers.value.forEach { layer ->
            val bitmap = bitmaps[layer.image.value]
            if (!layer.enabled.value || bitmap == null) return@forEach
            val items = max(1, layer.itemsNumber.value.toInt())
            val itemSize = (layer.itemsSize.value * zoom.value).toInt()
            val radius = layer.size.value * zoom.value
            for (k in 0 until items) {
                rotate(layer.rotation.value + 360f * k / items, center) {
                    val itemCenter = Offset(center.x, center.y - radius)
                    rotate(layer.itemRotation.value, itemCenter) {
                        drawImage(
                            bitmap,
                            srcSize = IntSize(bitmap.width, bitmap.height),
                            dstOffset = IntOffset((itemCenter.x - itemSize / 2f).toInt(), (itemCenter.y - itemSize / 2f).toInt()),
                            dstSize = IntSize(itemSize, itemSize)
                        )
                    }
                }
            }
        }
    }
}
