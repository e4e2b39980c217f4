/*
 * Wraps a Function0 together with an integer selector so the pair can itself be passed wherever a
 * Function0 is expected. invoke() hands the wrapped function to one of twelve static helpers and
 * returns whatever that helper returns.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function0;

/* Forwards the wrapped callback to the handler selected by caseIndex. */
public final class CallbackInvoker implements Function0 {
    /**
     * Set once in the constructor and final, so a given instance always calls the same helper.
     */
    public final int caseIndex;
    public final Function0 function;

    public CallbackInvoker(Function0 function0, int i) {
        this.caseIndex = i;
        this.function = function0;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ColorsActivityKt$ColorTopBar$1$1.invokeCallback(this.function);
            case 1:
                return FragmentHomev2ComposeViewToolsKt.invokeToolsCallback(this.function);
            case 2:
                return Fragment_DetailViewYoutubeButtonKt.invokeYoutubeButtonCallback(this.function);
            case 3:
                return Fragment_DetailViewZoomKt.invokeZoomCallback(this.function);
            case 4:
                return Fragment_DetailViewZoomKt.invokeZoomOverlayCallback(this.function);
            case 5:
                return Fragment_DetailView_Compose_ViewsKt.invokeComposeViewCallback(this.function);
            case 6:
                return Fragment_DetailView_LangaugeSwitcherKt.invokeLanguageSwitcherCallback(this.function);
            case 7:
                return Fragment_DetailView_SimilarKt.invokeSimilarCallback(this.function);
            case 8:
                return Fragment_Premium_V2Kt.invokePremiumCallback(this.function);
            case 9:
                return LastNewsViewV2ContainerKt.invokeLastNewsCallback(this.function);
            case 10:
                return PushNotificationInfoKt.invokePushInfoCallback(this.function);
            // Every index other than 0 through 10, including negative ones, ends up here. An
            // out-of-range selector therefore calls the terms helper instead of failing.
            default:
                return TermsOfServiceKt.invokeTermsCallback(this.function);
        }
    }
}
