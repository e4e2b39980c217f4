/*
 * Pairs two slot numbers for the memory game, both starting at -1.
 */
package com.taldario.game.memory_images

data class MemorySlot(
    var slot1: Int = -1,
    var slot2: Int = -1
)
