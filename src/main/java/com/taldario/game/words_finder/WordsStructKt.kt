/*
 * Drag helpers for a word tile: SnapIfNeeded compares the word's centre with the centres of
 * placeholders that are free or already hold it, moves the word onto the nearest one if close
 * enough, then rebuilds every placeholder's occupancy from exact word positions. isTouched tests
 * whether an event point lies within the word's square bounds.
 */
@file:JvmName("WordsStructKt")

package com.taldario.game.words_finder

import android.view.MotionEvent

import kotlin.math.pow
import kotlin.math.sqrt

// Moves the word onto the nearest free (or own) placeholder when close enough, then refreshes placeholder occupancy
fun WordObj.SnapIfNeeded(gameCore : WordsCore) {
    // Centre of a square of side size: top 100 with size 40 gives centre top 120.
    val curTopLeft = WordsPosition(this.position.top + this.size / 2f, this.position.left + this.size / 2f)

    val list = mutableListOf<DistanceStruct>()
    for (ph in gameCore.gameObj.value.placeHolders) {
        if (ph.free || ph.occupiedByIndex == this.index) {
            val curPH = WordsPosition(ph.position.top + ph.size / 2f, ph.position.left + ph.size / 2f)
            val distance = sqrt((curPH.top - curTopLeft.top).pow(2) + (curPH.left - curTopLeft.left).pow(2))

            list.add(DistanceStruct(distance, ph.index))
        }
    }

    if(list.size > 1) {
        list.sortBy { it.distance }
    }

    val min = list.firstOrNull()
    min?.let { m ->
        val snappingPH = gameCore.gameObj.value.placeHolders.getOrNull(m.index)
        snappingPH?.let { ph ->
            if(m.distance < this.size * 1.5f) {
                this.position.left = ph.position.left
                this.position.top = ph.position.top
            }
        }
    }

    // Each placeholder starts free, so one the word left is released unless a word sits exactly on
    // its corner.
    gameCore.gameObj.value.placeHolders.forEach { ph ->
        ph.free = true
        gameCore.gameObj.value.data.forEach { word ->
            if(word.position.top == ph.position.top && word.position.left == ph.position.left) {
                ph.free = false
                ph.occupiedByIndex = word.index
                ph.char = word.char
            }
        }
    }
}

fun WordObj.isTouched(event : MotionEvent) : Boolean {
    val left = this.position.left
    val top = this.position.top

    if (event.x >= left && event.x <= left + this.size &&
        event.y >= top && event.y <= top + this.size ) {
        return true
    }

    return false
}
