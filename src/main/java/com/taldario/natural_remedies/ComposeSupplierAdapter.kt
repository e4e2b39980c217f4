/*
 * Wraps up to four captured values and a selector into a no-argument lambda, so an action can be
 * handed over as a plain callback. Calling it casts the stored values to the chosen handler's
 * types and invokes that handler. The secondary constructors fix the kind: the CoroutineScope
 * overload gives 0 and the NestedScrollView overload gives 2, so kinds 1 and 3 need the primary
 * constructor.
 */
package com.taldario.natural_remedies

import android.content.Context

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.core.widget.NestedScrollView

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class ComposeSupplierAdapter(
    val stateB: Any?,
    val stateC: Any?,
    val stateD: Any?,
    val scopeE: Any?,
    val kind: Int
) : () -> Any? {

    /**
     * Takes the scope before stateD, unlike the primary order, and reorders them into place.
     */
    constructor(
        stateB: MutableState<*>,
        stateC: MutableState<*>,
        scopeE: CoroutineScope,
        stateD: MutableState<*>
    ) : this(stateB, stateC, stateD, scopeE, 0)

    /**
     * Takes the ref first and the Boolean state last, which is the reverse of the primary slot
     * order.
     */
    constructor(
        stateC: Ref.ObjectRef<*>,
        stateD: NestedScrollView,
        scopeE: ComposeView,
        stateB: MutableState<*>
    ) : this(stateB, stateC, stateD, scopeE, 2)

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (stateB as MutableState<Boolean>).onPressStart(stateC as MutableState<TextFieldValue>, scopeE as CoroutineScope, stateD as MutableState<List<Int>>)
            1 -> (stateB as CalendarListData).onAdventCellClick(stateC as List<CalendarListData>, stateD as android.content.Context, scopeE as String)
            2 -> (stateC as Ref.ObjectRef<Html_List_Adapter_Vertical>).scrollToComposeView(stateD as NestedScrollView, scopeE as ComposeView, stateB as MutableState<Boolean>)
            else -> (stateB as FragmentPremiumv2StructQuestionsAnswer).openAnswerAction(stateC as State<Dp>, stateD as ColumnScopeInstance, scopeE as Context)
        }
    }
}
