/*
 * Adapts two retry actions of Fragment_ProblemFiltered.ArrayListFragment to an Android click
 * listener. The fragment and the clicked view are passed on to the chosen action.
 */
package com.taldario.natural_remedies;

import android.view.View;

// Dispatches clicks to the action selected by kind.
public final class ProblemFilteredClickListener implements
        View.OnClickListener {

    public final int kind;
    public final Fragment_ProblemFiltered.ArrayListFragment fragment;

    public ProblemFilteredClickListener(Fragment_ProblemFiltered.ArrayListFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Kind 0 handles the retry button. Any other kind calls retryGetDetail with the same
        // fragment and the same clicked view.
        switch (kind) {
            case 0: Fragment_ProblemFiltered.ArrayListFragment.onRetryClicked(fragment, view); break;
            default: Fragment_ProblemFiltered.ArrayListFragment.retryGetDetail(fragment, view); break;
        }
    }
}
