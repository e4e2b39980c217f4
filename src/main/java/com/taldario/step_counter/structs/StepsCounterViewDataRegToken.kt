/*
 * Serializable token holder; token defaults to an empty string when absent.
 */
package com.taldario.step_counter.structs

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterViewDataRegToken (
    val token: String = "",
)
