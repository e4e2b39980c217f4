/*
 * Receives rating-form submissions and forwards the feedback text, together with two MainActivity
 * references, to one of two handlers chosen by kind.
 */
package com.taldario.natural_remedies;

import com.taldario.natural_remedies.common.RatingDialog;

// Dispatches rating form submissions to the handler selected by kind.
public final class RatingFormListener implements RatingDialog.Builder.RatingDialogFormListener {
    public final int kind;

    public final MainActivity activity;
    public final MainActivity secondActivity;

    public RatingFormListener(MainActivity activity, MainActivity secondActivity, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.secondActivity = secondActivity;
    }

    @Override
    public void onFormSubmitted(String feedback) {
        // Both MainActivity references are passed in constructor order. Kind 0 uses the not-now
        // variant, and every other kind uses onRateMeFeedback.
        switch (kind) {
            case 0: MainActivityExtKt.onRateMeWithNotNowFeedback(activity, secondActivity, feedback); break;
            default: MainActivityExtKt.onRateMeFeedback(activity, secondActivity, feedback); break;
        }
    }
}
