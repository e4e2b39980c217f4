/*
 * Turns a view click into a call to one of two GDPRChecker.Shared template handlers, each given
 * the held MutableLiveData and the clicked view; index 0 picks the first handler and any other
 * index the second.
 */
package app.consent;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.taldario.common.GDPRChecker;

public final class GdprClickListener implements View.OnClickListener {

    public final int caseIndex;

    public final MutableLiveData data;

    public GdprClickListener(MutableLiveData mutableLiveData, int i) {
        this.caseIndex = i;
        this.data = mutableLiveData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0:
                GDPRChecker.Shared.template$lambda$12(this.data, view);
                break;
            default:
                GDPRChecker.Shared.template$lambda$13(this.data, view);
                break;
        }
    }
}
