/*
 * Connects two callback interfaces to one Fragment_DetailView. cb results go to onStarredSynced
 * when $id is 0 and to onAdvLoaded otherwise, with the Boolean and String passed on unchanged.
 */
package com.taldario.natural_remedies;

import com.taldario.structs.HandlerCB;

public final class DetailViewCallbackHandler
        implements HandlerCB,
        _AppInterface {
    public final int $id;
    public final Fragment_DetailView view;

    public DetailViewCallbackHandler(Fragment_DetailView fragment_DetailView, int n) {
        this.$id = n;
        this.view = fragment_DetailView;
    }

    @Override
    public void cb(Boolean bl, String string) {
        switch (this.$id) {
            default: {
                Fragment_DetailView.onAdvLoaded(this.view, bl, string);
                break;
            }
            case 0: {
                Fragment_DetailView.onStarredSynced(this.view, bl, string);
            }
        }
    }

    @Override
    public void OpenView() {
        // OpenView ignores $id, so every instance, whatever its id, sends this call to
        // onDetailBack.
        Fragment_DetailView.onDetailBack(this.view);
    }
}
