/*
 * Immutable value holding a card's size, x/y position and image string.
 */
package com.taldario.game.difference_images

data class DifferenceImagesGameCardStruct(
    val size: Float,
    val xPos: Float,
    val yPos: Float,
    val img: String
)
