/*
 * Serializable wrapper whose data defaults to an empty token holder.
 */
package com.taldario.step_counter.structs

import kotlinx.serialization.Serializable

@Serializable
data class StepsCounterViewDataReg (
        val data: StepsCounterViewDataRegToken = StepsCounterViewDataRegToken(),
)
