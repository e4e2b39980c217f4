/*
 * Holds one bar's index and a distance, used when matching taps to bars.
 */
package com.taldario.step_counter.views

data class BarElement(val index:Int, val distance: Float)
