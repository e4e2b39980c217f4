/*
 * Turns an Android Context plus two further values into a no-argument Kotlin function that runs
 * one of three actions, picked by kind. The fields first and second have no fixed type; their
 * meaning depends on kind. Kind 0 expects two Strings, kind 1 a CoroutineScope and a Function0,
 * and any other kind a GenericDetailTextFormattedData and a Function0.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import com.taldario.data_structs.GenericDetailTextFormattedData;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

// Dispatches to the context action selected by kind.
public final class ContextDetailInvoker implements Function0 {

    public final Context context;
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * This constructor sets kind to 2, which has no case of its own. Invocation therefore takes
     * the default branch, and that branch casts first and second back to the types accepted here.
     */
    public ContextDetailInvoker(Context context, GenericDetailTextFormattedData data, Function0 onOk) {
        this.context = context;
        this.first = data;
        this.second = onOk;
        this.kind = 2;
    }

    /**
     * This constructor is general: the caller must choose a kind whose casts match first and
     * second. For example, kind 0 with a non-String first throws ClassCastException on invocation.
     */
    public ContextDetailInvoker(Object first, Object second, Context context, int kind) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: return CalendarListViewContainerKt.openInfoDetail(context, (String) first, (String) second);
            case 1: return FragmentHomev2ComposeViewFeatureButtonKt.logAndInvokeFeature((CoroutineScope) first, (Function0) second, context);
            default: return Fragment_DetailView_Compose_ViewsKt.onFormattedDataClick(context, (GenericDetailTextFormattedData) first, (Function0) second);
        }
    }
}
