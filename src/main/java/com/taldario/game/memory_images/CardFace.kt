/*
 * Two card sides, each with an angle of 0 or 180 and a next side, so that next flips Front and
 * Back.
 */
package com.taldario.game.memory_images

enum class CardFace(val angle: Float) {
    Front(0f) {
        override val next get() = Back
    },
    Back(180f) {
        override val next get() = Front
    };
    abstract val next: CardFace
}
