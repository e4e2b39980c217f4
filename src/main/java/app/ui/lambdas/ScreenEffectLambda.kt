/*
 * Holds four captured values and a kind number, so that one function object can serve as any of
 * six single-argument UI callbacks. invoke casts the stored values and its own argument to the
 * types the chosen kind expects, calls one function and returns its result. The three
 * four-argument constructors fix kind at 3, 4 or 5 through overload resolution on their parameter
 * types. The five-argument constructor takes kind from the caller. In every branch the argument
 * given to invoke goes last in the forwarded call, after p1 to p4.
 */
package app.ui.lambdas

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.internal.NavControllerImpl
import com.taldario.game.find_the_sums.FindTheSumsDataStructsLevels
import com.taldario.game.find_the_sums.buildLevelGrid
import com.taldario.game.mind_games.MindGamesGameListTrainGameItemStruct
import com.taldario.game.mind_games.onTrainCardTitleLayout
import com.taldario.game.sliding_puzzle.drawBoard
import com.taldario.game.spatial_vision_color_tower.updateDrawnTowers
import com.taldario.water.observeLifecycleEffect
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

// One class for several captured lambdas; kind selects which body runs.
class ScreenEffectLambda : (Any) -> Any? {

    /**
     * kind is set at construction and read only by invoke. Values 0 to 4 pick a named branch, and
     * every other value falls to buildLevelGrid, including any value passed to the five-argument
     * constructor.
     */
    val kind: Int
    /**
     * p1 to p4 hold the captures in the order the target function takes them. Inside invoke the
     * parameter also named p1 shadows this field, so the fields are read through this.
     */
    val p1: Any?
    val p2: Any?
    val p3: Any?
    val p4: Any?

    // Used for kinds 0 to 2, whose captures are passed in call order.
    constructor(p1: Any?, p2: Any?, p3: Any?, p4: Any?, kind: Int) {
        this.kind = kind
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    constructor(p1: MutableState<*>, p2: MindGamesGameListTrainGameItemStruct, p3: Context, p4: MutableState<*>) {
        this.kind = 3
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    constructor(p1: Lifecycle, p2: CoroutineScope, p3: Context, p4: MutableState<*>) {
        this.kind = 4
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    constructor(p1: FindTheSumsDataStructsLevels, p2: MutableIntState, p3: MutableState<*>, p4: MutableState<*>) {
        this.kind = 5
        this.p1 = p1
        this.p2 = p2
        this.p3 = p3
        this.p4 = p4
    }

    /**
     * The result is whatever the called function returns, typed as Any?. A kind that does not
     * match the stored values fails with a cast exception at run time, not a type error at build
     * time.
     */
    override fun invoke(p1: Any): Any? {
        return when(this.kind) {
            0 -> drawBoard(
                        this.p1 as MutableState<*>,
                        this.p2 as MutableState<*>,
                        this.p3 as MutableState<*>,
                        this.p4 as Paint,
                        p1 as DrawScope,
                )
            // Only p3 and p4 are cast to nullable types here, so a null NavDestination or Bundle
            // passes through, while a null in any other slot fails its cast.
            1 -> NavControllerImpl.b(
                            this.p1 as Ref.BooleanRef,
                            this.p2 as NavControllerImpl,
                            this.p3 as NavDestination?,
                            this.p4 as Bundle?,
                            p1 as NavBackStackEntry,
                    )
            2 -> updateDrawnTowers(
                            this.p1 as MutableState<*>,
                            this.p2 as MutableState<*>,
                            this.p3 as Density,
                            this.p4 as MutableIntState,
                            p1 as DrawScope,
                    )
            3 -> onTrainCardTitleLayout(
                        this.p1 as MutableState<*>,
                        this.p2 as MindGamesGameListTrainGameItemStruct,
                        this.p3 as Context,
                        this.p4 as MutableState<*>,
                        p1 as TextLayoutResult,
                )
            4 -> observeLifecycleEffect(
                    this.p1 as Lifecycle,
                    this.p2 as CoroutineScope,
                    this.p3 as Context,
                    this.p4 as MutableState<*>,
                    p1 as DisposableEffectScope,
                )
            else -> buildLevelGrid(
                        this.p1 as FindTheSumsDataStructsLevels,
                        this.p2 as MutableIntState,
                        this.p3 as MutableState<*>,
                        this.p4 as MutableState<*>,
                        p1 as LazyGridScope,
                )
        }
    }

}
