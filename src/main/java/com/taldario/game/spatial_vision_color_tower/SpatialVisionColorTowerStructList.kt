/*
 * Draws a colour-tower puzzle on a Compose canvas. drawTowers sizes everything from the canvas
 * width, draws the main tower from the side as stacked rounded bars, then draws each other tower
 * from above as concentric circles, two per grid row. All lengths are kept as dp floats and turned
 * into pixels with the supplied Density. Every bar width and circle radius is a multiple of one
 * step, the largest circle size divided by the main tower's row count. drawTowers returns a
 * bounding box and index for each top-view tower.
 */
package com.taldario.game.spatial_vision_color_tower

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.serialization.Serializable

/**
 * Serializable puzzle data: the main tower's rows, the other towers as row lists, and an integer
 * solution value that defaults to 0 like the lists default to empty.
 */
@Serializable
data class SpatialVisionColorTowerStructList(
    val mainTower : List<SpatialVisionColorTowerRow> = emptyList(),
    val otherTowers : List<List<SpatialVisionColorTowerRow>> = emptyList(),
    val otherTowerSolution : Int = 0
) {

    /**
     * Draws rows as bars whose half-width is step times position, so the first row is the widest
     * and sits lowest, and each bar has a translucent black outline behind it.
     */
    private fun drawTowerSide(scope: DrawScope, list: List<SpatialVisionColorTowerRow>, size: SpatialVisionColorTowerStructSize){
        val smallerSize = size.smallerSingleCircleSize
        // Raising the top by one step makes the last row, whose position is 1, land exactly on
        // size.top.
        val top = size.top - size.smallerSingleCircleSize
        var startX = scope.size.width / 2
        if(size.horizontalAlignment == "left"){
            // Left and right alignment move the centre by the largest circle size plus half the
            // side margin. With a size of 100 and a margin of 40, the centre moves 120dp from the
            // canvas middle.
            startX = (scope.size.width / 2) - size.density.toPx(size.largestCirleSize.dp) - size.density.toPx((size.sideMargin / 2).dp)
        }
        if(size.horizontalAlignment == "right"){
            startX = (scope.size.width / 2) + size.density.toPx(size.largestCirleSize.dp) + size.density.toPx((size.sideMargin / 2).dp)
        }
        // Example with four rows and a step of 25, top 100: row 0 has position 4 and is 200dp wide
        // at y 175dp, and row 3 has position 1 and is 50dp wide at y 100dp.
        list.forEachIndexed { index, row ->
            val position = list.size - index

            // A row marked left or right is shifted sideways by two steps; any other value keeps
            // it centred.
            val extraX = when(row.position){
                "left" -> -size.density.toPx((size.smallerSingleCircleSize * 2).dp)
                "right" -> size.density.toPx((size.smallerSingleCircleSize * 2).dp)
                else -> 0f
            }

            // The outline is drawn first and is 1dp larger on every side, so only a thin rim shows
            // around the coloured bar.
            scope.drawRoundRect(
                color = Color.Black.copy(alpha = 0.5f),
                topLeft = Offset(startX + extraX - size.density.toPx((size.smallerSingleCircleSize * position).dp) - size.density.toPx(1.dp), -size.density.toPx(1.dp) + size.density.toPx((top + position * smallerSize).dp)),
                size = Size(
                    size.density.toPx((2 + (smallerSize * 2 * position)).dp),
                    size.density.toPx((2 + smallerSize).dp)
                ),
                cornerRadius = CornerRadius(size.density.toPx(8.dp), size.density.toPx(8.dp))
            )
            // parseColor throws IllegalArgumentException for a colour string it cannot read, which
            // stops the drawing.
            scope.drawRoundRect(
                color = Color(android.graphics.Color.parseColor(row.color)),
                topLeft = Offset(startX + extraX - size.density.toPx((size.smallerSingleCircleSize * position).dp), size.density.toPx((top + position * smallerSize).dp)),
                size = Size(size.density.toPx((smallerSize * 2 * position).dp), size.density.toPx(smallerSize.dp)),
                cornerRadius = CornerRadius(size.density.toPx(8.dp), size.density.toPx(8.dp))
            )
        }
    }

    /**
     * Draws the rows as concentric circles around one centre and returns the square that bounds
     * the outermost circle, tagged with listIndex.
     */
    private fun drawTowerTop(scope: DrawScope, list: List<SpatialVisionColorTowerRow>, listIndex: Int, size: SpatialVisionColorTowerStructSize) : SpatialVisionColorDrawTowerStruct{
        val smallerSize = size.smallerSingleCircleSize
        var startX = scope.size.width / 2
        // The centre lies one largest-circle size below size.top, so a full-sized tower's outer
        // circle touches size.top.
        val startY = size.top + size.largestCirleSize
        if(size.horizontalAlignment == "left"){
            startX = (scope.size.width / 2) - size.density.toPx(size.largestCirleSize.dp) - size.density.toPx((size.sideMargin / 2).dp)
        }
        if(size.horizontalAlignment == "right"){
            startX = (scope.size.width / 2) + size.density.toPx(size.largestCirleSize.dp) + size.density.toPx((size.sideMargin / 2).dp)
        }
        list.forEachIndexed { index, row ->
            val extraX = when(row.position){
                "left" -> -size.density.toPx((size.smallerSingleCircleSize * 2).dp)
                "right" -> size.density.toPx((size.smallerSingleCircleSize * 2).dp)
                else -> 0f
            }
            // Index 0 gets the largest radius and later rows get smaller ones. Drawing in list
            // order keeps each smaller circle visible on top.
            scope.drawCircle(
                color = Color.Black.copy(alpha = 0.5f),
                radius = size.density.toPx((1 + smallerSize * (list.size - index)).dp),
                center = Offset(startX + extraX, size.density.toPx((startY).dp))
            )
            scope.drawCircle(
                color = Color(android.graphics.Color.parseColor(row.color)),
                radius = size.density.toPx(((smallerSize * (list.size - index))).dp),
                center = Offset(startX + extraX, size.density.toPx((startY).dp))
            )
        }
        // The box uses the aligned centre without any row's extraX shift, and its side is twice
        // the step times this tower's row count.
        return SpatialVisionColorDrawTowerStruct(
            position = Offset(startX - size.density.toPx((size.smallerSingleCircleSize * list.size).dp), size.density.toPx((startY - size.smallerSingleCircleSize * list.size).dp)),
            size = Size(
                size.density.toPx((size.smallerSingleCircleSize * 2 * list.size).dp),
                size.density.toPx((size.smallerSingleCircleSize * 2 * list.size).dp)
            ),
            towerIndex = listIndex
        )
    }

    /**
     * Each call draws every tower and returns a fresh list, in otherTowers order.
     */
    fun drawTowers(density: Density, drawScope: DrawScope) : List<SpatialVisionColorDrawTowerStruct> {
        val towers = mutableListOf<SpatialVisionColorDrawTowerStruct>()

        // The circle size is half of the width left after 40dp is taken from half the canvas, in
        // dp. For a 400dp-wide canvas this is (200 − 40) / 2 = 80, which is under the cap of 100.
        val smallerCircleSize = (((drawScope.size.width / 2) - density.toPx(40.dp)) / 2) / density.density
        val largerCircleSize = if (smallerCircleSize > 100) {
            100f
        } else {
            smallerCircleSize
        }
        // An empty main tower draws no side bars, and its row count still divides the step for the
        // other towers.
        val size: Float = mainTower.size.toFloat()

        // Draw Main Tower Side
        drawTowerSide(
            scope = drawScope,
            list = mainTower,
            size = SpatialVisionColorTowerStructSize(
                density = density,
                top = largerCircleSize,
                towerSize = size,
                largestCirleSize = largerCircleSize,
                smallerSingleCircleSize = largerCircleSize / size,
                horizontalAlignment = "center",
                sideMargin = 40F
            )
        )

        // col and row place the other towers two per row. Each row's top is 10dp times (row + 1)
        // plus 2.5 sizes plus two sizes per earlier row; with a size of 100, row 0 starts at 260dp
        // and row 1 at 470dp.
        var col = 0
        var row = 0
        // An odd last tower is centred. Three towers give left, right, then centre on the second
        // row.
        otherTowers.forEachIndexed { index, list ->
            towers.add(
                drawTowerTop(
                    scope = drawScope,
                    list = list,
                    listIndex = index,
                    size = SpatialVisionColorTowerStructSize(
                        density = density,
                        top = (10F * (row + 1)) + (((row * 2) * largerCircleSize) + (largerCircleSize * 1.5F + largerCircleSize)),
                        towerSize = size,
                        largestCirleSize = largerCircleSize,
                        smallerSingleCircleSize = largerCircleSize / size,
                        horizontalAlignment = if((otherTowers.size - 1) == index && (otherTowers.size % 2 != 0)) "center" else (if (col == 0) "left" else "right"),
                        sideMargin = 40F
                    )
                )
            )
            // After the second column the layout wraps to the next row.
            col += 1
            if(col > 1){
                row += 1
                col = 0
            }
        }
        return towers
    }

}

/**
 * Lets code call toPx on a Density value from outside a Density receiver scope.
 */
private fun Density.toPx(dp: Dp): Float = dp.toPx()
