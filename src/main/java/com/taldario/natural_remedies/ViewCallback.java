/*
 * Wraps one of seven Fragment_DetailView actions as a no-argument function. Each branch passes the
 * stored fragment to a static action tied to a different part of the detail view.
 */
package com.taldario.natural_remedies;

import kotlin.jvm.functions.Function0;

public final class ViewCallback implements Function0 {
    // Selects the handler that invoke() calls.
    public final int kind;
    public final Fragment_DetailView view;

    public ViewCallback(Fragment_DetailView fragment_DetailView, int i) {
        this.kind = i;
        this.view = fragment_DetailView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Fragment_DetailView$FillGenericView$1$1$1.runFillGenericViewAction(this.view);
            case 1:
                return Fragment_DetailView$InitializeView$3$1.runInitializeViewAction(this.view);
            // Kinds 1, 2 and 3 call three separate initialization actions that share the same
            // method name.
            case 2:
                return Fragment_DetailView$InitializeView$4$1.runInitializeViewAction(this.view);
            case 3:
                return Fragment_DetailView$InitializeView$5$1.runInitializeViewAction(this.view);
            case 4:
                return Fragment_DetailView$ZoomImageInfo$1.runZoomImageInfoAction(this.view);
            case 5:
                return Fragment_DetailView$onViewCreated$2$1.runViewCreatedAlternateAction(this.view);
            // Kind 6 and any value outside 0..5 run the main view-created action. Kind 5 runs the
            // alternate one.
            default:
                return Fragment_DetailView$onViewCreated$2$1.runViewCreatedAction(this.view);
        }
    }
}
