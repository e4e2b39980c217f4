/*
 * Adapts one Function1 class to two call sites: the constructor captures three values and an
 * integer selector, and invoke casts those values and its argument to the types the chosen branch
 * expects before delegating. A mismatched type throws ClassCastException at the cast.
 */
package com.taldario.step_counter.common

import androidx.compose.runtime.MutableState
import com.google.android.gms.fitness.result.LocalDataReadResponse
import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct
import kotlin.jvm.internal.Ref

// Shared one-argument callback; kind selects which forwarding target is used.
class ForwardingFunction1(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    private val third: Any?
) : Function1<Any?, Any?>  {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any?  {
        // Only kind 0 takes the struct branch; every other value, negative ones included, falls
        // through to the local-data branch.
        when (kind) {
            0 -> {
                val struct = value as StepsCounterViewV2ViewModelStruct
                return `ForgotToStartDialogKt$ForgotToStartDialog$5$1`.applyStruct(first as MutableState<Any?>, second as MutableState<Any?>,
                    third as MutableState<Any?>, struct)
            }
            else -> {
                val response = value as LocalDataReadResponse
                return DataViewModel.onLocalDataRead(first as Ref.IntRef, second as StepsCounterViewV2ViewModelStruct, third as Function1<Any?, Any?>,
                    response)
            }
        }
    }
}
