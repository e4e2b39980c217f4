/*
 * Holds nine captured values and a kind number, so that one function object can stand for any of
 * four single-argument callbacks. Two are touch handlers taking a MotionEvent, one builds a list
 * from a LazyListScope and one draws in a DrawScope. Each constructor fixes kind through its
 * parameter types, so overload resolution at the call site settles which body runs. invoke casts
 * every stored value back to the type its constructor accepted and passes its own argument last,
 * returning that call's result.
 */
package app.ui.lambdas

import android.content.Context
import android.view.MotionEvent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.taldario.game.equation_solver.drawPieces
import com.taldario.game.sliding_puzzle.handleTouch
import com.taldario.game.spatial_vision_color_tower.handleTowerTouch
import com.taldario.inci.InciDataSearcherRequestResultContainer
import com.taldario.inci.buildLazyColumnContent
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// One class for several captured lambdas; kind selects which body runs.
class ScreenLambda : (Any) -> Any? {

    /**
     * Every constructor sets kind to a value from 0 to 3, so the else branch in invoke runs only
     * for kind 3.
     */
    val kind: Int
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val p4: Any?
    val p5: Any?
    val p6: Any?
    val p7: Any?
    val p8: Any?
    val p9: Any?

    constructor(p1: MutableState<*>, p2: MutableState<*>, p3: Ref.FloatRef, p4: Ref.FloatRef, p5: MutableState<*>,
                p6: MutableState<*>, p7: MutableState<*>, p8: CoroutineScope, p9: Context) {
        // p3 and p4 are FloatRef boxes, and handleTouch receives these same objects. Floats it
        // writes into them therefore stay visible to whoever built this lambda and carry over to
        // later touches.
        this.kind = 0
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.p5 = p5
        this.p6 = p6
        this.p7 = p7
        this.p8 = p8
        this.p9 = p9
    }

    /**
     * This constructor also takes nine values, like the kind 3 constructor, and is told apart from
     * it by p4: a CoroutineScope here, a MutableState there.
     */
    constructor(p1: MutableState<*>, p2: MutableState<*>, p3: MutableState<*>, p4: CoroutineScope,
                p5: MutableIntState, p6: MutableIntState, p7: MutableIntState, p8: MutableState<*>, p9: MutableState<*>) {
        this.kind = 1
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.p5 = p5
        this.p6 = p6
        this.p7 = p7
        this.p8 = p8
        this.p9 = p9
    }

    constructor(p1: InciDataSearcherRequestResultContainer, p2: MutableState<*>, p3: MutableState<*>, p4:
    ManagedActivityResultLauncher<*, *>, p5: MutableState<*>, p6: MutableState<*>, p7: MutableState<*>, p8: MutableState<*>,
                p9: MutableState<*>) {
        this.kind = 2
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.p5 = p5
        this.p6 = p6
        this.p7 = p7
        this.p8 = p8
        this.p9 = p9
    }

    /**
     * p9 is typed as State, so a read-only state object is accepted. A MutableState fits too,
     * because MutableState extends State.
     */
    constructor(p1: MutableState<*>, p2: MutableState<*>, p3: MutableState<*>, p4: MutableState<*>, p5: MutableState<*>,
                p6: MutableIntState, p7: MutableIntState, p8: MutableState<*>, p9: State<*>) {
        this.kind = 3
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
        this.p5 = p5
        this.p6 = p6
        this.p7 = p7
        this.p8 = p8
        this.p9 = p9
    }

    /**
     * The parameter p1 shadows the field p1, so the fields are read through this. Depending on
     * kind, the argument must be a MotionEvent, LazyListScope or DrawScope, and anything else
     * fails its cast.
     */
    override fun invoke(p1: Any): Any? {
        return when(this.kind) {
            0 -> handleTouch(this.p1 as MutableState<*>, this.p2 as MutableState<*>,
                                       this.p3 as Ref.FloatRef, this.p4 as Ref.FloatRef, this.p5 as MutableState<*>,
                                       this.p6 as MutableState<*>, this.p7 as MutableState<*>, this.p8 as CoroutineScope,
                                       this.p9 as Context, p1 as MotionEvent)
            1 -> handleTowerTouch(
                this.p1 as MutableState<*>,
                this.p2 as MutableState<*>,
                this.p3 as MutableState<*>,
                this.p4 as CoroutineScope,
                this.p5 as MutableIntState,
                this.p6 as MutableIntState,
                this.p7 as MutableIntState,
                this.p8 as MutableState<*>,
                this.p9 as MutableState<*>,
                p1 as MotionEvent
            )
            2 -> buildLazyColumnContent(
                this.p1 as InciDataSearcherRequestResultContainer,
                this.p2 as MutableState<*>,
                this.p3 as MutableState<*>,
                this.p4 as ManagedActivityResultLauncher<*, *>,
                this.p5 as MutableState<*>,
                this.p6 as MutableState<*>,
                this.p7 as MutableState<*>,
                this.p8 as MutableState<*>,
                this.p9 as MutableState<*>,
                p1 as LazyListScope,
            )
            else -> drawPieces(
                this.p1 as MutableState<*>,
                this.p2 as MutableState<*>,
                this.p3 as MutableState<*>,
                this.p4 as MutableState<*>,
                this.p5 as MutableState<*>,
                this.p6 as MutableIntState,
                this.p7 as MutableIntState,
                this.p8 as MutableState<*>,
                this.p9 as State<*>,
                p1 as DrawScope,
            )
        }
    }

}
