/*
 * Combines two single-argument callbacks in one Function1. With kind 0 it applies a
 * StepsCounterViewV2ViewModelStruct to four captured states; with kind 1 it handles a MotionEvent
 * for a GraphBarViewer. The two constructors reuse the same fields for different types, so each
 * branch of invoke() casts them back to what its own constructor stored.
 */
package com.taldario.step_counter.views;

import android.view.MotionEvent;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.taldario.step_counter.structs.StepsCounterViewV2ViewModelStruct;

import kotlin.jvm.functions.Function1;

public final class StatsMultiFunc1 implements Function1 {
    // Selects which body invoke() runs: 0 = stats result, otherwise graph touch
    public final int kind;
    public final MutableState firstState;
    public final MutableState thirdState;
    public final Object target;
    public final MutableState secondState;

    /**
     * Stats-result form: the fourth state is kept in target, which case 0 casts back to
     * MutableState.
     */
    public StatsMultiFunc1(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4) {
        this.kind = 0;
        this.firstState = mutableState;
        this.secondState = mutableState2;
        this.thirdState = mutableState3;
        this.target = mutableState4;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return StatsAddKt$StatsAdd$1$2$1.applyStatsResult(this.firstState, this.secondState, this.thirdState, (MutableState) this.target, (StepsCounterViewV2ViewModelStruct) obj);
            default:
                return StatsBarGraphKt.handleGraphTouch(this.firstState, (MutableIntState) this.thirdState, (GraphBarViewer) this.target, this.secondState, (MotionEvent) obj);
        }
    }

    /**
     * Graph-touch form: the MutableIntState goes into thirdState and the viewer into target, which
     * is why case 1 casts those two fields; the second MutableState lands in secondState.
     */
    public StatsMultiFunc1(MutableState mutableState, MutableIntState mutableIntState, GraphBarViewer graphBarViewer, MutableState mutableState2) {
        this.kind = 1;
        this.firstState = mutableState;
        this.thirdState = mutableIntState;
        this.target = graphBarViewer;
        this.secondState = mutableState2;
    }
}
