/*
 * OpenView action holding a View and a ViewOpenHandler. Id 0 calls
 * View_SectionViewer_Category_List_Adapter.openDetailView and any other id calls
 * View_Topics_Category_Adapter.openDetailView, both with the same two values in the same order.
 */
package com.taldario.natural_remedies;

import android.view.View;

import com.taldario.structs.ViewOpenHandler;

public final class ViewOpenAction implements _AppInterface {
    public final int $id;
    public final View view;
    public final ViewOpenHandler handler;

    public ViewOpenAction(View view, ViewOpenHandler viewOpenHandler, int n) {
        this.$id = n;
        this.view = view;
        this.handler = viewOpenHandler;
    }

    @Override
    public final void OpenView() {
        switch (this.$id) {
            default: {
                View_Topics_Category_Adapter.openDetailView(this.view, this.handler);
                break;
            }
            case 0: {
                View_SectionViewer_Category_List_Adapter.openDetailView(this.view, this.handler);
            }
        }
    }
}
