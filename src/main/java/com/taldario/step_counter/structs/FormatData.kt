/*
 * Per-part duration toggles: omit the part when zero, and pad it to two digits.
 */
package com.taldario.step_counter.structs

data class FormatData(var optional: Boolean = true, var doubleZero: Boolean = false)
