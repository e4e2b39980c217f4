/*
 * Stateless task failure listener that passes every exception straight to
 * DataViewModel.onHistoryFailure.
 */
package com.taldario.step_counter.common;

import com.google.android.gms.tasks.OnFailureListener;

public final class DataFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception exc) {
        DataViewModel.onHistoryFailure(exc);
    }
}
