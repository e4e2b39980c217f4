/*
 * Bundles five captured values and a tag into one Function1. The constructor stores its arguments
 * in b to f in order. invoke switches on a, casts each slot to the type the selected callee needs,
 * calls it with b through f followed by the invoke argument, and returns that call's result. A
 * slot of the wrong type, or null where a non-null type is cast, throws only when invoke runs.
 */
package androidx.navigation.internal

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import com.taldario.game.color_sequence.ColorGameContainerKt
import com.taldario.game.memory_images.CardFace
import com.taldario.game.memory_images.MemoryImagesViewKt
import com.taldario.game.mind_games.MindGamesGameListStatsBarKt
import com.taldario.game.mind_games.MindGamesGameStatsStruct
import com.taldario.game.mind_games.MindGamesGraphBarViewer
import com.taldario.sections.garden.DataViewModel
import com.taldario.sections.garden.DetailKt
import com.taldario.sections.garden.MainViewKt
import kotlin.jvm.internal.Ref

class c_2(
    first: Any?,
    second: Any?,
    third: Any?,
    fourth: Any?,
    fifth: Any?,
    classId: Int
) : Function1<Any?, Any?> {
    // Selects which of the shared lambda bodies invoke runs.
    @JvmField val a: Int = classId
    @JvmField val b: Any? = first
    @JvmField val c: Any? = second
    @JvmField val d: Any? = third
    @JvmField val e: Any? = fourth
    @JvmField val f: Any? = fifth

    override fun invoke(input: Any?): Any? {
        // Tags 0 to 4 each have a branch; any other value runs the card-flip branch, which
        // requires a CardFace input.
        return when (a) {
            0 -> {
                val entry = input as NavBackStackEntry
                val booleanRef = this.b as Ref.BooleanRef
                val intRef = this.d as Ref.IntRef
                val controller = this.e as NavControllerImpl
                // Here c must be a List and f a non-null Bundle; the same slots hold a stats
                // struct and a String in the drawing branch, so the tag and arguments have to be
                // chosen together.
                NavControllerImpl.i(booleanRef, c as List<*>, intRef, controller, this.f as Bundle, entry)
            }
            1 -> {
                val scope = input as DrawScope
                MindGamesGameListStatsBarKt.drawStatsCanvas(
                    this.b as MindGamesGraphBarViewer, c as MindGamesGameStatsStruct, this.d as Context,
                    this.e as MutableIntState, this.f as String, scope
                )
            }
            2 -> {
                // f and d are cast before the scope, but the call still receives them in slot
                // order b, c, d, e, f.
                val thirdState = this.f as MutableState<*>
                val scope = input as LazyListScope
                val secondState = this.d as MutableState<*>
                val callback = this.e as Function1<*, *>
                DetailKt.populateLazyRow(
                    this.b as MutableState<*>, c as LazyListState, secondState, callback, thirdState, scope
                )
            }
            3 -> {
                val builder = input as NavGraphBuilder
                val viewModel = this.d as DataViewModel
                val callback = this.e as Function1<*, *>
                // f is the only slot any branch casts to Function2; a one-argument function here
                // fails at this cast.
                MainViewKt.buildNavGraph(
                    this.b as NavHostController, c as MutableState<*>, viewModel, callback,
                    this.f as Function2<*, *, *>, builder
                )
            }
            4 -> {
                val lastState = this.f as MutableState<*>
                val event = input as MotionEvent
                // Both c and d must be Ref.FloatRef values; the MotionEvent input comes last.
                ColorGameContainerKt.onCanvasTouch(
                    this.b as MutableState<*>, c as Ref.FloatRef, this.d as Ref.FloatRef,
                    this.e as MutableState<*>, lastState, event
                )
            }
            else -> {
                val face = input as CardFace
                val secondState = c as MutableState<*>
                val action = this.d as Function0<*>
                val thirdState = this.e as MutableState<*>
                MemoryImagesViewKt.flipCard(
                    this.b as MutableState<*>, secondState, action, thirdState, this.f as MutableState<*>, face
                )
            }
        }
    }
}
