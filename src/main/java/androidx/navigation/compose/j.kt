/*
 * Packs up to seven captured values and an integer tag into one Function1, so several callback
 * bodies share a single class. Each constructor stores its arguments in the untyped fields and
 * sets a. invoke then switches on a, casts the fields back to the types the chosen callee expects,
 * forwards them with the invoke argument last and returns the callee's result. Because the fields
 * are untyped, a value in the wrong slot is only caught as a ClassCastException when invoke runs,
 * not at construction.
 */
package androidx.navigation.compose

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavHostController
import com.taldario.common.GDPRChecker
import com.taldario.common.GDPRStatusValidator
import com.taldario.natural_remedies.common.IAP_Manager
import com.taldario.sections.garden.DataViewModel
import com.taldario.sections.garden.HomeKt
import com.taldario.step_counter.views.GraphBarViewer
import com.taldario.step_counter.views.StatsBarGraphKt
import kotlin.jvm.internal.Ref

class j : Function1<Any?, Any?> {
    // Selects which of the shared lambda bodies invoke runs.
    @JvmField val a: Int
    /**
     * Each slot's type depends on a: h holds a State when a is 0, a NavHostController when 1, a
     * Context when 2 and an IAP_Manager otherwise.
     */
    @JvmField val d: Any?
    @JvmField val e: Any?
    @JvmField val f: Any?
    @JvmField val g: Any?
    @JvmField val b: Any?
    @JvmField val h: Any?
    @JvmField val c: Any?

    constructor(
        viewModel: DataViewModel,
        floatRef: Ref.FloatRef,
        listState: LazyListState,
        intRef: Ref.IntRef,
        state: MutableState<*>,
        navController: NavHostController,
        function: Function1<*, *>
    ) {
        this.a = 1
        this.d = viewModel
        this.e = floatRef
        this.f = listState
        this.g = intRef
        this.b = state
        this.h = navController
        this.c = function
    }

    /**
     * Maps the third argument to c and the seventh to b. For classId 0 the branch expects, in
     * argument order, a MutableObjectFloatMap, a ComposeNavigator, three Function1 values, a State
     * and a MutableState.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        classId: Int
    ) {
        this.a = classId
        this.d = first
        this.e = second
        this.c = third
        this.f = fourth
        this.g = fifth
        this.h = sixth
        this.b = seventh
    }

    override fun invoke(input: Any?): Any? {
        // Only 0, 1 and 2 have their own branches; every other tag, including 3 or a negative
        // value, runs the consent branch, which needs a Map as input.
        return when (a) {
            0 -> {
                val scope = input as AnimatedContentTransitionScope<*>
                val navigator = this.e as ComposeNavigator
                val function = this.g as Function1<*, *>
                val state = this.h as State<*>
                // Reads the slots as d, e, c, f, g, h, b, which is the first-to-seventh argument
                // order of the generic constructor.
                NavHostKt.d(
                    this.d as MutableObjectFloatMap<*>, navigator, c as Function1<*, *>, this.f as Function1<*, *>,
                    function, state, this.b as MutableState<*>, scope
                )
            }
            1 -> {
                val scope = input as LazyListScope
                val floatRef = this.e as Ref.FloatRef
                val intRef = this.g as Ref.IntRef
                val state = this.b as MutableState<*>
                val navController = this.h as NavHostController
                HomeKt.lazyListContent(
                    this.d as DataViewModel, floatRef, this.f as LazyListState, intRef, state, navController,
                    c as Function1<*, *>, scope
                )
            }
            2 -> {
                val scope = input as DrawScope
                val viewer = this.d as GraphBarViewer
                val firstState = this.e as MutableState<*>
                val secondState = this.f as MutableState<*>
                val intState = this.g as MutableIntState
                // Here c must be a MutableState, whereas the other branches read c as a Function1
                // or a TextView.
                StatsBarGraphKt.drawBarsAndLabels(
                    viewer, this.b as MutableState<*>, firstState, c as MutableState<*>, secondState, intState,
                    this.h as Context, scope
                )
            }
            else -> {
                val validator = this.b as GDPRStatusValidator
                val map = input as Map<*, *>
                val liveData = this.d as MutableLiveData<*>
                val iapManager = this.h as IAP_Manager
                GDPRChecker.Shared.updateConsentViews(
                    liveData, this.e as Context, c as TextView, this.f as View, this.g as View, iapManager,
                    validator, map
                )
            }
        }
    }

    /**
     * Sets a to 2, the drawing branch. The interleaved slot order, with b filled before e and c,
     * lets drawBarsAndLabels receive viewer, the four states, intState and context exactly as
     * given here.
     */
    constructor(
        viewer: GraphBarViewer,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        intState: MutableIntState,
        context: Context
    ) {
        this.a = 2
        this.d = viewer
        this.b = firstState
        this.e = secondState
        this.c = thirdState
        this.f = fourthState
        this.g = intState
        this.h = context
    }
}
