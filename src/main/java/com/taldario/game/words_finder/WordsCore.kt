/*
 * Holds the state of a word-arrangement game and computes where each letter tile and its empty
 * slot go on the canvas. Call initializeFor first: it turns the word into one letter object and
 * one placeholder per character and publishes them as a new WordsStruct in Compose state. Call
 * setPositionIfNeeded once the canvas size is known. It wraps letters into rows, puts the
 * placeholder row below them, sets the bottom card height and bumps invalidations, which redraws
 * observers. When the struct is marked restored, saved positions are kept and storeSession is not
 * called.
 */
package com.taldario.game.words_finder

import android.graphics.Paint
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.floor

class WordsCore(val density: Density) {

    /**
     * Converted to pixels once, at construction; init copies it into paint.
     */
    val textSize = density.run { 30.sp.toPx() }
    val maxBoxSize = density.run { 100.dp.toPx() }
    val paint = Paint()
    var word: String = ""
    var canvasWidth = 0f
    var canvasHeight = 0f
    val gameObj = mutableStateOf<WordsStruct>(WordsStruct())

    var boxSize = 0f

    // Height (in Dp) of the bottom card.
    val bottomCard = mutableStateOf(0f)

    // Incremented after each layout pass.
    var invalidations = mutableStateOf(0L)

    init {
        paint.textAlign = Paint.Align.LEFT
        paint.textSize = textSize
        paint.color = Color.Black.toArgb()
    }

    fun initializeFor(word: String) {
        this.word = word
        val points = mutableListOf<WordObj>()
        val placeHolders = mutableListOf<PlaceHolderObj>()
        // Splitting on the empty string leaves an empty piece at each end, so the filter is
        // needed: "cat" gives ["c", "a", "t"].
        val characters = word.split("").filter { it != "" }
        characters.forEachIndexed { index, char ->
            points.add(WordObj(char = char, index = index))
            placeHolders.add(PlaceHolderObj(index = index))
        }
        gameObj.value = WordsStruct(data = points.toList(), placeHolders = placeHolders)
    }

    // Lays out letters and placeholders once, when the canvas size is known.
    fun setPositionIfNeeded(
        size: Size,
        storeSession: () -> Unit,
    ) {
        // Setting the flag before doing any work makes later calls, such as those from
        // recomposition, do nothing. An empty word is never laid out.
        if (word.length > 0 && gameObj.value.initialized.value == false) {
            gameObj.value.initialized.value = true
            val width = size.width
            val height = size.height
            canvasWidth = width
            canvasHeight = height
            val space = density.run { 10.dp.toPx() }
            val padding = density.run { 2.dp.toPx() }
            val paddingButtons = density.run { 50.dp.toPx() }
            val paddingBottom = density.run { 50.dp.toPx() }

            val availableSpace = canvasWidth - space - (space * word.length)
            // Example: width 400px, space 10, five letters gives 400 - 10 - 50 = 340,
            // so each box is 68px unless maxBoxSize is smaller. Rounded down, so float error in
            // the row check below cannot push the last letter onto a new row.
            boxSize = minOf(maxBoxSize, floor(availableSpace / word.length))
            var currentRow = 0
            var currentColumn = 0;
            gameObj.value.data.forEach {
                // Starts a new row when a box at this column, plus a trailing space, would pass
                // the right edge. With a 400px width, box 68 and space 10, column 4 ends exactly
                // at 400 and stays, while column 5 would reach 478 and wraps.
                if (((boxSize + space) * currentColumn) + space + boxSize + space > canvasWidth) {
                    currentRow += 1
                    currentColumn = 0
                }
                // Columns 0, 2, 4… sit at paddingButtons and the others sit paddingBottom lower.
                // Rows step by maxBoxSize, not boxSize.
                val odd = (currentColumn % 2 == 0)
                val top =
                    if (odd)
                        (currentRow * maxBoxSize) + paddingButtons
                    else
                        paddingButtons + paddingBottom + (currentRow * maxBoxSize)
                val left = (currentColumn * (boxSize + space)) + space

                if (!gameObj.value.restored) {
                    it.position.top = top
                    it.position.left = left
                    it.size = boxSize
                }

                currentColumn += 1
            }

            val shadowXoffset = density.run { 4.dp.toPx() }
            gameObj.value.placeHolders.forEach { element ->
                if (!gameObj.value.restored) {
                    element.size = boxSize
                    val left =
                        (padding + boxSize) * element.index + padding + (canvasWidth - ((padding * 2) + boxSize) * word.length)
                    // Puts the slots one box height below the top of the last letter row's lower
                    // band.
                    val top = boxSize * 1 + (currentRow * maxBoxSize + (paddingButtons + paddingBottom))
                    element.position.top = top
                    element.position.left = left
                }
            }
            // Bottom card height, converted to Dp.
            val cardTop = currentRow * maxBoxSize + (paddingButtons + paddingBottom)
            // Spans the slot row's top plus two box heights. At density 2 with box 68 on row 0,
            // that is (68 + 200 + 68) / 2 = 168.
            bottomCard.value = (1f * boxSize + cardTop + boxSize) / density.density
            invalidations.value += 1
            // Saves only after a fresh layout, so restoring a session does not overwrite it.
            if (!gameObj.value.restored) {
                storeSession()
            }
        }
    }

}
