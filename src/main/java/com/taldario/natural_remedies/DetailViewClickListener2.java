/*
 * Click listener holding a Fragment_DetailView and a DetaiListStruct. Each click passes both, plus
 * the clicked View, to one of four navigation handlers picked by $id. Ids 0 and 1 reach the left
 * and right primary handlers, 2 the left secondary, and any other id the right secondary.
 */
package com.taldario.natural_remedies;

import android.view.View;

import com.taldario.structs.DetaiListStruct;

public final class DetailViewClickListener2 implements View.OnClickListener {
    public final int $id;
    public final DetaiListStruct struct;
    public final Fragment_DetailView view;

    public DetailViewClickListener2(Fragment_DetailView fragment_DetailView, DetaiListStruct detaiListStruct, int n) {
        this.$id = n;
        this.view = fragment_DetailView;
        this.struct = detaiListStruct;
    }

    /**
     * The parameter named view is the clicked widget and shadows the field, so this.view below
     * still refers to the fragment.
     */
    @Override
    public final void onClick(View view) {
        switch (this.$id) {
            default: {
                Fragment_DetailView.onRightSecondaryNavClick(this.view, this.struct, view);
                break;
            }
            case 2: {
                Fragment_DetailView.onLeftSecondaryNavClick(this.view, this.struct, view);
                break;
            }
            case 1: {
                Fragment_DetailView.onRightNavClick(this.view, this.struct, view);
                break;
            }
            case 0: {
                Fragment_DetailView.onLeftNavClick(this.view, this.struct, view);
            }
        }
    }
}
