/*
 * Holds a width and height pair for plot areas and measured text.
 */
package com.taldario.step_counter.views

data class ElementSize(val width: Float, val height: Float)
