/*
 * Maps the puzzle grid onto square canvas cells and persists the tile layout. getSize and
 * getPosition derive boxes from canvasSize and write them back into the struct and the item, so
 * isTouched and getMovementMargin rely on those cached values being refreshed first. isTouched
 * hit-tests a touch and records which adjacent gap the tile may slide into, and getMovementMargin
 * turns that into the area the tile may cover. save, load and clear keep one encoded record in
 * default shared preferences, off the main thread.
 */
@file:JvmName("SlidingPuzzleGameStructKt")

package com.taldario.game.sliding_puzzle

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.taldario.game.common.GameDataSession
import java.util.Base64
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.protobuf.ProtoBuf

fun SlidingPuzzleGameStruct.isTouched(
    item: SlidingPuzzleGameItem,
    event: MotionEvent
) : Boolean {
    // Before any canvas size is known no tile can be located, so nothing counts as touched.
    if (canvasSize == Size.Zero) return false

    val positionState = getPosition(canvas = canvasSize,item = item)

    val sizeState = getSize(canvas = canvasSize)

    if (
        event.x >= positionState.x && event.x <= positionState.x + sizeState.width &&
        event.y >= positionState.y && event.y <= positionState.y + sizeState.height
    ) {
        // This is reset first so a tile with no empty neighbour ends with null. A touched tile
        // still returns true even when it cannot move.
        item.allowedMovementTo = null
        for (y in 0 until  size ) {
            for (x in 0 until size) {
                // The only cell without a tile is the gap, and it becomes the target only when it
                // is exactly one step up, down, left or right.
                if (data.value.none { it.coordinates.row == y && it.coordinates.col == x }) {
                    val rowDiff = Math.abs(y-item.coordinates.row)
                    val colDiff = Math.abs(x-item.coordinates.col)
                    if ((rowDiff == 1 && colDiff == 0) || (rowDiff == 0 && colDiff == 1)) {
                        item.allowedMovementTo = SlidingPuzzleGamePositionCood(row = y, col = x)
                    }
                }
            }
        }
        return true
    }

    return false
}

fun SlidingPuzzleGameStruct.getPosition(
    canvas: Size,
    item:SlidingPuzzleGameItem
) : Offset {
    // This caches the size and position on the item, and getMovementMargin reads these cached
    // values.
    canvasSize = canvas
    item.size = getSize(canvasSize)
    item.position = getPositionForCoordinates(item.coordinates)
    return item.position
}

fun SlidingPuzzleGameStruct.getPositionForCoordinates(
    coordinates: SlidingPuzzleGamePositionCood,
) : Offset {
    // This line uses the grid's Int size, read before the local size below shadows it. For
    // example, a 400x600 canvas with size 4 gives cell 100, tile 95 and inset 2.5, so row 2, col 1
    // lands at (202.5, 102.5), since row maps to x and col to y.
    val cellSize = min(canvasSize.width,canvasSize.height)/size
    val size = getSize(canvasSize)
    return Offset(
        x = (cellSize*coordinates.row) + (cellSize-size.width)/2,
        y = (cellSize*coordinates.col) + (cellSize-size.height)/2
    )
}

fun SlidingPuzzleGameStruct.getSize(
    canvas: Size
) : Size {
    canvasSize = canvas
    // Tiles fill 95% of a square cell sized from the shorter canvas side, which leaves a gap
    // between neighbours.
    val cellSize = min(canvas.width,canvas.height)/size * 0.95F
    return Size(
        width =  cellSize,
        height = cellSize
    )
}

fun SlidingPuzzleGameStruct.getDistance(
    from : Offset,
    to: Offset,
    size : Size,
) :  Double {
    return sqrt((from.x.toDouble() - to.x).pow(2) + (from.y.toDouble() - to.y).pow(2))
}

fun SlidingPuzzleGameStruct.getMovementMargin(
    item: SlidingPuzzleGameItem
) : SlidingPuzzleGameRect {

    var initialX = item.position.x
    var initialY = item.position.y

    var finalX = item.position.x + item.size.width
    var finalY = item.position.y + item.size.height

    // Without an allowed move the margin is the tile's own box. With one, it stretches to cover
    // the target slot too, so x 2.5 with a target at 102.5 and width 95 spans 2.5 to 197.5.
    item.allowedMovementTo?.let {
        var targetPosition = getPositionForCoordinates(it)
        initialX = min(initialX,targetPosition.x)
        initialY = min(initialY,targetPosition.y)

        finalX = max(finalX,targetPosition.x + item.size.width)
        finalY = max(finalY,targetPosition.y + item.size.height)
    }

    return SlidingPuzzleGameRect(
        initialX,
        initialY,
        finalX,
        finalY
    )
}


suspend fun SlidingPuzzleGameStruct.save(
    context : Context
) {
    return withContext(Dispatchers.IO) {
        // java.util.Base64 needs API 26, so older devices skip saving, and any failure is silently
        // dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                var saveData: MutableList<SlidingPuzzleGameSession> = mutableListOf()
                data.value.forEach {
                    saveData.add(
                        SlidingPuzzleGameSession(
                            coordinates = it.coordinates,
                            targetCoordinates = it.targetCoordinates,
                            value = it.value,
                        )
                    )
                }
                // Only coordinates, target and value are kept, encoded as protobuf, then gzipped,
                // then stored as Base64 text under one key.
                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    putString(
                        "slidingpuzzle/session", Base64.getEncoder().encodeToString(
                            GameDataSession.shared.gzip(
                                ProtoBuf.encodeToByteArray(ListSerializer(SlidingPuzzleGameSession.serializer()), saveData)
                            )
                        )
                    )
                }
            } catch (e: Exception) {
            }
        }
    }
}

suspend fun SlidingPuzzleGameStruct.clear(
    context : Context
) {
    return withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                PreferenceManager.getDefaultSharedPreferences(context).edit {
                    remove("slidingpuzzle/session")
                }
            } catch (e: Exception) {

            }
        }
    }
}

suspend fun SlidingPuzzleGameStruct.load(
    context : Context,
) : List<SlidingPuzzleGameSession>? {
    return withContext(Dispatchers.IO) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val string : String = PreferenceManager.getDefaultSharedPreferences(
                    context
                ).getString(
                    "slidingpuzzle/session" ,
                    ""
                ) ?: ""
                // A missing key falls back to an empty string. Any decode or unzip failure returns
                // null, as does an empty list, and the records are returned to the caller rather
                // than applied to data.
                val data = Base64.getDecoder().decode(string)
                val uncompressData = GameDataSession.shared.ungzip(data)
                val list: List<SlidingPuzzleGameSession> = ProtoBuf.decodeFromByteArray(uncompressData)
                if (list.isNotEmpty()) list else null
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
