/*
 * Adapts a two-argument Kotlin function to
 * AppGlobalConfigEdge$Shared$activityFlowStoreData$2.compareByTime, casting both arguments to
 * AppGlobalConfigDataEdgeEventFlow and returning its result unchanged.
 */
package com.taldario.natural_remedies.common;

import kotlin.jvm.functions.Function2;

public final /* synthetic */ class ActivityFlowDataMerger implements Function2 {
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return AppGlobalConfigEdge$Shared$activityFlowStoreData$2.compareByTime((AppGlobalConfigDataEdgeEventFlow) obj, (AppGlobalConfigDataEdgeEventFlow) obj2);
    }
}
