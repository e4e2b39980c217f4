/*
 * Pairs a menu title with a rif string as an immutable value.
 */
package com.taldario.step_counter.views

data class StepsCounterViewV2Menu (val title:String, val rif:String) {

}
