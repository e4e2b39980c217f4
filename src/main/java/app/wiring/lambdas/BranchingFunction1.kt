/*
 * Wraps one of three calls as a one-argument function: six values fixed at construction and the
 * one passed on each call are cast to the parameter types of the target that caseIndex picks, and
 * that target's result is returned. Case 0 goes to OguryBidTokenProvider.a and case 1 to
 * GDPRChecker.Shared.updatePremiumView, each with p1 as the last argument; any other value goes to
 * drawColorWheel with p1 as the DrawScope. A value of the wrong type fails at its cast, before the
 * target runs.
 */
package app.wiring.lambdas

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.taldario.common.GDPRChecker
import com.taldario.common.GDPRStatusValidator
import com.taldario.game.color_sequence.drawColorWheel
import com.taldario.natural_remedies.common.IAP_Manager
import com.ogury.ad.OguryBidTokenListener
import com.ogury.ad.OguryBidTokenProvider
import com.ogury.ad.internal.w0_2
import com.ogury.ad.internal.z7
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class BranchingFunction1(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val arg5: Any?,
    val arg6: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        // arg6 is cast before arg1 to arg5, so a wrong arg6 fails first.
        0 -> (arg6 as String).let { gdprString ->
            OguryBidTokenProvider.a(
                arg1 as OguryBidTokenListener,
                arg2 as w0_2,
                arg3 as String,
                arg4 as String,
                arg5 as String,
                gdprString,
                p1 as z7,
            )
        }

        // p1 must be a non-null String here; a null fails at the cast.
        1 -> (arg6 as GDPRStatusValidator).let { gdprStatusValidator ->
            GDPRChecker.Shared.updatePremiumView(
                arg1 as Context,
                arg2 as TextView,
                arg3 as View,
                arg4 as View,
                arg5 as IAP_Manager,
                gdprStatusValidator,
                p1 as String,
            )
        }

        else -> (p1 as DrawScope).let { drawScope ->
            drawColorWheel(
                arg1 as Ref.FloatRef,
                arg2 as Ref.FloatRef,
                arg3 as State<Float>,
                arg4 as State<Float>,
                arg5 as State<Float>,
                arg6 as State<Float>,
                drawScope,
            )
        }
    }
}
