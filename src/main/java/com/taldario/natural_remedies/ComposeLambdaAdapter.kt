/*
 * Packs a receiver, an extra value and a selector into one object that can be passed wherever a
 * one-argument lambda is expected. When called, the selector picks a handler, which gets the
 * receiver, the stored payload and the runtime argument, and its result is returned. Depending on
 * kind, that argument is a graphics-layer scope, a lazy-list scope, a touch event, a
 * disposable-effect scope or a Boolean. Target and payload are fixed at construction, so an
 * instance always routes to the same handler.
 */
package com.taldario.natural_remedies

import android.view.MotionEvent

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.lifecycle.Lifecycle

import com.taldario.natural_remedies.common.IAP_Manager

import kotlin.jvm.internal.Ref

/**
 * Single-argument callback that forwards to one of several handlers, selected by [kind].
 */
class ComposeLambdaAdapter(
    val target: Any,
    val payload: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Each branch casts target, payload and param to its handler's types, so a wrong construction
     * fails only here with ClassCastException. Generic arguments such as State<Boolean> are not
     * checked by the cast.
     */
    override fun invoke(param: Any?): Any? {
        // Any kind outside 0 to 9 falls through to the share-item touch handler.
        return when (kind) {
            0  -> (target as LazyGridState).applyRouteLogoAlpha(payload as State<Boolean>, param as GraphicsLayerScope)
            1  -> (target as AllToolsViewDataContainerStruct).populateTagRow(payload as MutableIntState, param as LazyListScope)
            2  -> (target as AllToolsViewTagsStruct).populateRouteColumn(payload as MutableState<String?>, param as LazyListScope)
            3  -> (target as MutableState<Boolean>).onCardTouch(payload as BoxMenuStruct, param as MotionEvent)
            4  -> (target as MutableState<Boolean>).onPressTouch(payload as () -> Unit, param as MotionEvent)
            5  -> (target as List<BoxMenuStruct>).buildSimilarItems(payload as (BoxMenuStruct, MutableState<Boolean>, MutableState<()->Unit>, ()->Unit) -> Unit, param as LazyListScope)
            6  -> (target as MutableState<Boolean>).applySummaryAlpha(payload as MutableState<Boolean?>, param as GraphicsLayerScope)
            7  -> (target as Lifecycle).registerLifecycleObserver(payload as IAP_Manager, param as DisposableEffectScope)
            8  -> (target as MutableState<Boolean>).onRowTouch(payload as Fragment_VitaSana_ComposeMenuStruct, param as MotionEvent)
            // MainActivity is passed as a plain first argument here, not used as a receiver.
            9  -> MainActivity.onBooleanResult(target as MainActivity, payload as Ref.ObjectRef<IAP_Manager?>, param as Boolean)
            else -> (target as MutableState<Boolean>).onShareItemTouch(payload as String, param as MotionEvent)
        }
    }
}
