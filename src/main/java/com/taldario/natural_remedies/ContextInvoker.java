/*
 * Binds a Context to a no-argument Kotlin function that runs one of eight actions, picked by kind.
 * These actions either finish an activity or open a screen or channel.
 */
package com.taldario.natural_remedies;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Dispatches to the context action selected by kind.
public final class ContextInvoker implements Function0 {

    public final int kind;
    public final Context context;

    public ContextInvoker(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke() {
        // Kinds 0 to 6 each have a case. Kind 7, and any value outside 0 to 6, opens the channel
        // through the default branch. The Context is the only argument passed to any of these
        // actions.
        switch (kind) {
            case 0: return AllToolsViewContainerKt$AllToolsViewHome$3.finishHostActivity(context);
            case 1: return CalendarListViewContainerKt.finishActivity(context);
            case 2: return FragmentHomev2ComposeViewBoxMenuKt.openProblemsScreen(context);
            case 3: return FragmentHomev2ComposeViewBoxMenuKt.openRemediesScreen(context);
            case 4: return FragmentHomev2ComposeViewBoxMenuKt.openEssentialOilsScreen(context);
            case 5: return FragmentHomev2ComposeViewBoxMenuKt.openHealthyLifeScreen(context);
            case 6: return PushNotificationButtonKt.onDetailClick(context);
            default: return WhatsappChannelDetailButtonKt.openWhatsappChannel(context);
        }
    }
}
