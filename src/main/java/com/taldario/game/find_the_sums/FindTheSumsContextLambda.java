/*
 * Holds a Context and a kind number so one no-argument callback can forward to one of three
 * container actions and hand back their result.
 */
package com.taldario.game.find_the_sums;

import android.content.Context;

import kotlin.jvm.functions.Function0;

// Shared lambda body: kind selects which callback runs on the captured context.
public final class FindTheSumsContextLambda implements Function0 {
    public final Context context;
    public final int kind;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 and every kind other than 1 both reach a finishActivity helper, each in a
        // different class; only kind 1 takes the exitWithAd path.
        switch (this.kind) {
            case 0:
                return FindTheSumsViewKt$FindTheSumsViewContainer$7$1$1.finishActivity(this.context);
            case 1:
                return FindTheSumsViewKt$FindTheSumsViewContainer$9$2.exitWithAd(this.context);
            default:
                return FindTheSumsViewKt$FindTheSumsViewContainerHelpView$1$1$1.finishActivity(this.context);
        }
    }

    public FindTheSumsContextLambda(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
}
