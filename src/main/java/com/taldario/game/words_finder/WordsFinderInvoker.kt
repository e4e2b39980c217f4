/*
 * Bundles ten captured values into one function object that runs one of two routines, depending on
 * which constructor built it. The touch constructor hands the stored values and each incoming
 * MotionEvent to onPointerEvent. The grid constructor hands its values and a LazyGridScope to
 * numberFinderGridItems. Values are held untyped and recast on every call, so the argument given
 * to invoke must match the constructor used.
 */
package com.taldario.game.words_finder

import android.content.Context
import android.graphics.Paint
import android.view.MotionEvent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import com.taldario.game.number_finder.NumberFinderStruct.NumberFinderStructLevel
import com.taldario.game.number_finder.numberFinderGridItems
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref.FloatRef
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * Shared callback: mode 0 forwards touch events of the words finder board,
 * mode 1 fills the number finder grid. Captured values are stored in constructor order.
 */
class WordsFinderInvoker: (Any?) -> Any?{

    /**
     * Grid mode. Arguments fill the slots by position, not by name: triggerBox goes into
     * hintState, hintState into timerState and timerState into startCell, and invoke reads them
     * back in the same slot order.
     */
    constructor(
        firstInvoke: NumberFinderStructLevel,
        paintInvoke: MutableState<Any?>,
        invokePos: Paint,
        startCellInvoke: MutableState<Any?>,
        scope: CoroutineScope,
        triggerBox: MutableState<Any?>,
        hintState: MutableState<Any?>,
        timerState: MutableState<Any?>,
        endCellInvoke: MutableState<Any?>,
        selectedCellInvoke: MutableState<Any?>
    )

    {
        this.mode = 1
        this.first = firstInvoke
        this.paint = paintInvoke
        this.selectedCells = invokePos
        this.foundWords = startCellInvoke
        this.scope = scope
        this.hintState = triggerBox
        this.timerState = hintState
        this.startCell = timerState
        this.endCell = endCellInvoke
        this.extra = selectedCellInvoke
    }
    /**
     * Touch mode. The CoroutineScope goes into the hintState slot and triggerBox into the scope
     * slot, so in this mode the slot names do not describe what they hold.
     */
    constructor(
        firstInvoke: FloatRef,
        paintInvoke: FloatRef,
        invokePos: MutableState<Any?>,
        startCellInvoke: ObjectRef<Any?>,
        triggerBox: ObjectRef<Any?>,
        scope: CoroutineScope,
        hintState: MutableState<Any?>,
        timerState: MutableState<Any?>,
        endCellInvoke: MutableState<Any?>,
        selectedCellInvoke: Context
    )

    {
        this.mode = 0
        this.first = firstInvoke
        this.paint = paintInvoke
        this.selectedCells = invokePos
        this.foundWords = startCellInvoke
        this.scope = triggerBox
        this.hintState = scope
        this.timerState = hintState
        this.startCell = timerState
        this.endCell = endCellInvoke
        this.extra = selectedCellInvoke
    }

    /**
     * Returns whatever the chosen routine returns. A null argument, or one meant for the other
     * mode (for example a LazyGridScope given to a touch-mode instance), fails the final cast and
     * throws before the routine runs.
     */
    override fun invoke(newProvider: Any?): Any? {
        when(this.mode){
            0 -> return onPointerEvent(
                this.first as FloatRef,
                this.paint as FloatRef,
                this.selectedCells as MutableState<Any?>,
                this.foundWords as ObjectRef<Any?>,
                this.scope as ObjectRef<Any?>,
                this.hintState as CoroutineScope,
                this.timerState as MutableState<Any?>,
                this.startCell as MutableState<Any?>,
                this.endCell as MutableState<Any?>,
                this.extra as Context,
                newProvider as MotionEvent)
            else -> {
                // Any mode other than 0 runs this branch; the only other value either constructor
                // sets is 1.
                return numberFinderGridItems(
                    this.first as NumberFinderStructLevel,
                    this.paint as MutableState<Any?>,
                    this.selectedCells as Paint,
                    this.foundWords as MutableState<Nothing?>,
                    this.scope as CoroutineScope,
                    this.hintState as MutableState<Nothing?>,
                    this.timerState as MutableState<Nothing?>,
                    this.startCell as MutableState<Nothing?>,
                    this.endCell as MutableState<Nothing?>,
                    this.extra as MutableState<Nothing?>,
                    newProvider as LazyGridScope)
            }
        }
    }

    /**
     * The class has no primary constructor, so this initializer runs before either constructor
     * body, and the value set in the constructor is the one kept.
     */
    private var mode = 0

    /**
     * Each slot is Any? because it holds a different type in each mode; the casts in invoke
     * restore the types.
     */
    private var first: Any? = null
    private var paint: Any? = null
    private var selectedCells: Any? = null
    private var foundWords: Any? = null
    private var scope: Any? = null
    private var hintState: Any? = null
    private var timerState: Any? = null
    private var startCell: Any? = null
    private var endCell: Any? = null
    private var extra: Any? = null
}
