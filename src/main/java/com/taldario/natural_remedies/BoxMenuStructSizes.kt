/*
 * Holds cell size and margin as floats, plus integer column and row counts.
 */
package com.taldario.natural_remedies

data class BoxMenuStructSizes(
    val cellSize: Float,
    val cellMargin: Float,
    val cols: Int,
    val rows: Int
)
