/*
 * Bundles a selector with two untyped values. When invoked, it casts them to the types the
 * selected static handler needs and returns that handler's result. The two-argument constructor
 * fixes the selector at 11, whose handler takes a Context and a MutableState; the general
 * constructor accepts any index. Because the fields are plain Object, a wrong pairing of index and
 * values shows up only inside invoke(), as a ClassCastException on a non-null value of the wrong
 * type.
 */
package com.taldario.natural_remedies;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.taldario.natural_remedies.common.AppGlobalConfigDataEdgeEventFlow;
import com.taldario.natural_remedies.common.CalendarListStruct;
import com.taldario.natural_remedies.common.HealthyLifeMenuDataStruct;
import com.taldario.structs.DataMessageStructList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

/* Invokes the two-argument action selected by caseIndex. */
public final class GdprSettingsClickAction implements Function0 {
    public final int caseIndex;
    public final Object receiver;
    public final Object argument;

    /**
     * Stores the context as argument and the state as receiver, which matches case 11: it reads
     * argument as the Context and receiver as the MutableState.
     */
    public GdprSettingsClickAction(Context context, MutableState state) {
        this.caseIndex = 11;
        this.argument = context;
        this.receiver = state;
    }

    /**
     * Callers must pass obj and obj2 in the order the chosen case reads them. Most cases pass
     * receiver as the handler's first parameter, but cases 1, 9 and 11 pass argument first.
     */
    public GdprSettingsClickAction(Object obj, Object obj2, int i) {
        this.caseIndex = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final Object invoke() {
        // Casts happen only inside the selected branch, so only the pair for the current index is
        // checked. For example, with index 6 receiver must be an AllToolsViewDataStruct and
        // argument a Context.
        switch (this.caseIndex) {
            case 0:
                return ColorsActivityKt$ColorTopBar$1$2.updateStates((MutableState) this.receiver, (MutableState) this.argument);
            case 1:
                return FragmentHomev2$onViewCreated$2$1.onViewAction((View) this.argument, (FragmentHomev2) this.receiver);
            case 2:
                return FragmentHomev2ComposeViewCurrentNotificationKt$FragmentHomev2ComposeViewCurrentNotification$2$1$1$1$1.onPostClick((CurrentHomeNotificationStruct) this.receiver, (CurrentHomeNotificationStructPosts) this.argument);
            case 3:
                return Fragment_About$onViewCreated$1.onItemAction((String) this.receiver, (Fragment_About) this.argument);
            case 4:
                return Fragment_DetailView_SimilarKt$Fragment_DetailView_Similar$1$1$1.onSimilarItemClick((Function4) this.receiver, (DetailSimilarStruct) this.argument);
            case 5:
                return Fragment_VitaSana_ComposeMenuKt$Fragment_VitaSana_ComposeMenu$2$1.onMenuItemClick((Context) this.receiver, (HealthyLifeMenuDataStruct) this.argument);
            case 6:
                return AllToolsViewRowKt.onToolClick((AllToolsViewDataStruct) this.receiver, (Context) this.argument);
            case 7:
                return FragmentHomev2ComposeViewToolsKt.onEdgeEventToolClick((AppGlobalConfigDataEdgeEventFlow) this.receiver, (Context) this.argument);
            case 8:
                return FragmentHomev2ComposeViewToolsKt.onMessageToolClick((DataMessageStructList) this.receiver, (Context) this.argument);
            case 9:
                return FragmentHomev2ComposeViewToolsKt.onToolValueClick((Context) this.argument, (String) this.receiver);
            case 10:
                return Fragment_Consigli_ComposeKt.onCalendarItemClick((CalendarListStruct) this.receiver, (Context) this.argument);
            case 11:
                return Fragment_DetailViewZoomKt.onZoomStateAction((Context) this.argument, (MutableState) this.receiver);
            case 12:
                return PushNotificationInfoKt.launchPushInfoAction((CoroutineScope) this.receiver, (Function0) this.argument);
            // Any index outside 0 through 12 runs the terms handler, casting receiver to Context
            // and argument to LifecycleOwner.
            default:
                return TermsOfServiceKt.onTermsAction((Context) this.receiver, (LifecycleOwner) this.argument);
        }
    }
}
