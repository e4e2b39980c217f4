/*
 * Wraps one of four calls as a two-argument function: the two values fixed at construction and the
 * two passed on each call are cast to the parameter types of the target that caseIndex picks, and
 * that target's result is returned unchanged. Cases 0, 1 and 2 each have their own target, and any
 * other value goes to CombinedContext.b. A value of the wrong type fails at its cast, before the
 * target runs.
 */
package app.game.wiring

import android.net.Uri
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import com.taldario.game.difference_images.DifferenceImagesGameCardStruct
import com.taldario.game.difference_images.onCardLoadingChanged
import com.taldario.game.difference_images.updateSelectedCards
import com.ogury.ad.internal.c_2
import com.ogury.ad.internal.j4
import kotlin.Unit
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

class BranchingFunction2(
    val arg1: Any?,
    val arg2: Any?,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (caseIndex) {
        0 -> j4.a(
            arg1 as j4,
            arg2 as c_2,
            p1 as Boolean,
            p2 as Uri,
        )

        // Type arguments are erased at run time, so this cast checks only that arg1 is a
        // MutableState, not what the state holds.
        1 -> updateSelectedCards(
            arg1 as MutableState<List<DifferenceImagesGameCardStruct>>,
            arg2 as DifferenceImagesGameCardStruct?,
            p1 as DifferenceImagesGameCardStruct,
            p2 as Boolean,
        )

        2 -> onCardLoadingChanged(
            arg1 as MutableLongState,
            arg2 as MutableState<DifferenceImagesGameCardStruct?>,
            p1 as DifferenceImagesGameCardStruct?,
            p2 as Boolean,
        )

        else -> CombinedContext.b(
            arg1 as Array<CoroutineContext>,
            arg2 as Ref.IntRef,
            p1 as Unit,
            p2 as CoroutineContext.Element,
        )
    }
}
