/*
 * Forwards a view click on a Fragmet_Problem to its primary button handler when kind is 0 and to
 * its secondary handler for any other kind, passing the clicked view along.
 */
package com.taldario.natural_remedies;

import android.view.View;

public final class ProblemClickListener implements View.OnClickListener {

    public final int kind;
    public final Fragmet_Problem problem;

    public ProblemClickListener(Fragmet_Problem problem, int kind) {
        this.kind = kind;
        this.problem = problem;
    }

    @Override
    public void onClick(View v) {
        switch(this.kind) {
            case 0:
                Fragmet_Problem.onPrimaryButtonClick(this.problem, v);
                break;
            default:
                Fragmet_Problem.onSecondaryButtonClick(this.problem, v);
                break;
        }
    }
}
