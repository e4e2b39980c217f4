/*
 * Wraps three different call shapes in one single-argument function object, so the same class can
 * serve as a lazy grid content builder or as a touch handler. Each public constructor picks its
 * shape by its parameter types and stores a numeric type tag with eleven captured values. invoke
 * later casts those values back to concrete types and forwards them, with the runtime argument, to
 * the calendar grid builder, the pointer event handler or the memory images grid builder, and
 * returns whatever that function returns.
 */
package com.taldario.natural_remedies

import android.view.MotionEvent
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.taldario.game.equation_solver.handlePointerEvent
import com.taldario.game.memory_images.MemoryImagesStruct
import com.taldario.game.memory_images.buildLevelGridItems
import com.taldario.natural_remedies.common.CalendarListStruct
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda that passes the captured values and its argument
 * to the grid builder or pointer handler selected by [type].
 */
class GridContentLambda private constructor(
    private val type: Int,
    private val arg0: Any,
    private val arg1: Any,
    private val arg2: Any,
    private val arg3: Any,
    private val arg4: Any,
    private val arg5: Any,
    private val arg6: Any,
    private val arg7: Any,
    private val arg8: Any,
    private val arg9: Any,
    private val arg10: Any
) : (Any) -> Any {

    // calendar grid items
    constructor(
        arg0: CalendarListStruct,
        arg1: MutableState<*>,
        arg2: String,
        arg3: LazyGridState,
        arg4: State<*>,
        arg5: State<*>,
        arg6: MutableState<*>,
        arg7: String,
        arg8: MutableState<*>,
        arg9: MutableState<*>,
        arg10: State<*>
    ) : this(0, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)

    // pointer events
    constructor(
        arg0: MutableState<*>,
        arg1: MutableState<*>,
        arg2: Ref.FloatRef,
        arg3: Ref.FloatRef,
        arg4: MutableState<*>,
        arg5: MutableState<*>,
        arg6: MutableState<*>,
        arg7: MutableState<*>,
        arg8: BoxScopeInstance,
        arg9: MutableState<*>,
        arg10: MutableIntState
    ) : this(1, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)

    // memory images grid items
    constructor(
        arg0: MutableState<*>,
        arg1: MutableIntState,
        arg2: MutableState<*>,
        arg3: MemoryImagesStruct,
        arg4: MutableState<*>,
        arg5: MutableState<*>,
        arg6: CoroutineScope,
        arg7: MutableIntState,
        arg8: MutableState<*>,
        arg9: MutableState<*>,
        arg10: MutableState<*>
    ) : this(2, arg0, arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10)

    /**
     * The argument must match the shape: a LazyGridScope for tags 0 and 2, or a MotionEvent for
     * tag 1. Any other type throws ClassCastException at the cast of value. The casts to
     * MutableState and State with a specific element type are unchecked generics, so a state
     * holding the wrong element type is not caught here and fails only when the callee reads it.
     */
    override fun invoke(value: Any): Any {
        // Tag 0 comes from the constructor whose first parameter is a CalendarListStruct, tag 1
        // from the one taking two Ref.FloatRef values, and tag 2 from the one taking a
        // MemoryImagesStruct.
        return when (type) {
            0 -> {
                // The cast order must match the calendar constructor's parameter order. The two
                // strings, in arg2 and arg7, are both plain String, so swapping them compiles and
                // goes unnoticed.
                addGridItems(
                    arg0 as CalendarListStruct,
                    arg1 as MutableState<Boolean>,
                    arg2 as String,
                    arg3 as LazyGridState,
                    arg4 as State<Float>,
                    arg5 as State<Boolean>,
                    arg6 as MutableState<Boolean>,
                    arg7 as String,
                    arg8 as MutableState<Int>,
                    arg9 as MutableState<Float>,
                    arg10 as State<Int>,
                    value as LazyGridScope
                )
            }
            1 -> {
                // The same two FloatRef holders are passed on every invoke, so any value the
                // handler writes into them is still there on the next touch event.
                handlePointerEvent(
                    arg0 as MutableState<Boolean>,
                    arg1 as MutableState<Boolean>,
                    arg2 as Ref.FloatRef,
                    arg3 as Ref.FloatRef,
                    arg4 as MutableState<Offset>,
                    arg5 as MutableState<String>,
                    arg6 as MutableState<Boolean>,
                    arg7 as MutableState<Boolean>,
                    arg8 as BoxScopeInstance,
                    arg9 as MutableState<Boolean>,
                    arg10 as MutableIntState,
                    value as MotionEvent
                )
            }
            else -> {
                // Reached for tag 2 and for any other tag. The CoroutineScope captured at
                // construction is passed through as is.
                buildLevelGridItems(
                    arg0 as MutableState<Boolean>,
                    arg1 as MutableIntState,
                    arg2 as MutableState<Boolean>,
                    arg3 as MemoryImagesStruct,
                    arg4 as MutableState<Boolean>,
                    arg5 as MutableState<Boolean>,
                    arg6 as CoroutineScope,
                    arg7 as MutableIntState,
                    arg8 as MutableState<Boolean>,
                    arg9 as MutableState<Boolean>,
                    arg10 as MutableState<Boolean>,
                    value as LazyGridScope
                )
            }
        }
    }
}
