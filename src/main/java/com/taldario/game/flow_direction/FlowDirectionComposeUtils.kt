/*
 * Small helpers for Compose call sites: tween specs, remembered state, hex colours and
 * backgrounds, vector path pieces, spacers and Activity launching. Several helpers also open or
 * close groups on a Composer, so their calls must pair up in order. createTweenSpec and
 * nextRememberedValue each leave a replace group open. endGroupAndNodes closes one replace group
 * and then two nodes, and endNodes closes just the two nodes.
 */
package com.taldario.game.flow_direction

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp
import com.taldario.natural_remedies.Language

object FlowDirectionComposeUtils {
    /**
     * Only the group's context is used to get the inflater; the group itself is left untouched.
     */
    fun createInflater(group: ViewGroup, s: String): LayoutInflater {
        return LayoutInflater.from(group.context)
    }

    fun <T> createTweenSpec(durationMillis: Int, delayMillis: Int, composer: Composer, groupKey: Int): TweenSpec<T> {
        val spec: TweenSpec<T> = tween(
            durationMillis = durationMillis,
            delayMillis = delayMillis,
            easing = LinearOutSlowInEasing
        )
        // The replace group opened here stays open after return; a later nextRememberedValue or
        // endGroupAndNodes call has to close it.
        composer.startReplaceGroup(groupKey)
        return spec
    }

    fun rememberMutableState(
        value: Int,
        policy: SnapshotMutationPolicy<Int>?,
        defaultsMask: Int,
        marker: Any?,
        composer: Composer
    ): MutableState<Int> {
        // Bit 2 of the defaults mask selects the default snapshot policy
        val state = if ((defaultsMask and 2) != 0 || policy == null) {
            // A null policy also falls back to the default structural-equality policy.
            mutableStateOf(value)
        } else {
            mutableStateOf(value, policy)
        }
        // The new state is written into the composer's current remembered slot, where a later
        // rememberedValue read returns it.
        composer.updateRememberedValue(state)
        return state
    }

    fun backgroundFromHex(hex: String, modifier: Modifier, shape: Shape?, defaultsMask: Int, marker: Any?): Modifier {
        // Bit 2 of the defaults mask selects the default rectangle shape
        val backgroundShape = if ((defaultsMask and 2) != 0 || shape == null) RectangleShape else shape
        // parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception reaches the caller.
        return modifier.background(Color(android.graphics.Color.parseColor(hex)), backgroundShape)
    }

    /**
     * Parses the same way as backgroundFromHex, so a bad string throws instead of giving a
     * fallback colour.
     */
    fun colorFromHex(hex: String): Color {
        return Color(android.graphics.Color.parseColor(hex))
    }

    /**
     * The builder's current point is already at (x, y), so relative commands such as those in
     * arcCurveNodes start from there.
     */
    fun createPathBuilder(x: Float, y: Float): PathBuilder {
        val builder = PathBuilder()
        builder.moveTo(x, y)
        return builder
    }

    /**
     * Closes the current replace group and opens a sibling under the same key before reading its
     * slot, so successive calls step through one group per remembered value.
     */
    fun nextRememberedValue(composer: Composer, groupKey: Int): Any? {
        composer.endReplaceGroup()
        composer.startReplaceGroup(groupKey)
        return composer.rememberedValue()
    }

    /**
     * The result comes only from looking up key in the Language instance for this context; name
     * has no effect on it.
     */
    fun getLocalizedString(context: Context, key: String, name: String): String {
        return Language.getInstance(context).get_(key)
    }

    fun arcCurveNodes(builder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> {
        // Relative to the current point, (dx1, dy1) is the second control point and (dx2, dy2) the end
        // point. The first control point mirrors the previous curve's last one. close() joins back
        // to the start, and the returned nodes include the initial moveTo.
        builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
        builder.close()
        return builder.nodes
    }

    /**
     * The float is read as dp, so a width of 8f gives an 8.dp spacer.
     */
    @Composable
    fun addHorizontalSpacer(width: Float) {
        Spacer(modifier = Modifier.width(width.dp))
    }

    @Composable
    fun addVerticalSpacer(size: Float, modifier: Modifier) {
        Spacer(modifier = modifier.height(size.dp))
    }

    /**
     * Builds an explicit intent that names the target class directly and starts it from the given
     * context.
     */
    @JvmStatic
    fun launchActivity(context: Context, activityClass: java.lang.Class<*>) {
        val intent = Intent(context, activityClass)
        context.startActivity(intent)
    }

    fun addToState(number: Number, increment: Int, state: MutableState<Int>) {
        // toInt truncates toward zero: 2.7 with increment = 3 stores 5.
        state.value = number.toInt() + increment
    }

    fun setStateValues(first: Boolean, firstState: MutableState<Boolean>, second: Boolean, secondState: MutableState<Boolean>) {
        firstState.value = first
        secondState.value = second
    }

    @Composable
    fun addSpacerAndCheckTrace(size: Float): Boolean {
        Spacer(modifier = Modifier.height(size.dp))
        // Tells the caller whether a composition trace is being recorded right now.
        return isTraceInProgress()
    }

    fun substringEquals(offset: Int, length: Int, text: String, start: Int, expected: String): Boolean {
        // Compares text[start, offset + length) with expected; for "hello" with start = 1, offset = 2,
        // length = 2 the slice is "ell". Throws if the end passes the text length or comes before start.
        val textSlice = text.subSequence(start, offset + length).toString()
        return textSlice == expected
    }

    fun isApplierPresent(applier: Applier<*>?): Boolean {
        return applier != null
    }

    /**
     * Must match one open replace group nested inside two open nodes, and closes them innermost
     * first.
     */
    fun endGroupAndNodes(composer: Composer): Boolean {
        composer.endReplaceGroup()
        composer.endNode()
        composer.endNode()
        return isTraceInProgress()
    }

    @Composable
    fun addSpacerHeight(size: Float) {
        Spacer(modifier = Modifier.height(size.dp))
    }

    /**
     * Does the same as endGroupAndNodes except for closing the replace group, for call sites whose
     * group is already ended.
     */
    fun endNodes(composer: Composer): Boolean {
        composer.endNode()
        composer.endNode()
        return isTraceInProgress()
    }
}
