/*
 * Routes a view click to one of nineteen static handlers across many screens. Each handler
 * receives the single captured target object, cast to the type that handler expects. Because
 * target is untyped, the kind must match the object passed to the constructor, or onClick throws
 * ClassCastException on the first click.
 */
package com.taldario.natural_remedies;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import kotlin.jvm.functions.Function0;

public final class RetryClickListener implements View.OnClickListener {
    // Selects the handler that onClick() calls.
    public final int kind;
    /**
     * The type depends on kind: mostly a fragment, adapter or view class, but a Function0 for kind
     * 3 and a SearchView for kind 13.
     */
    public final Object target;

    public RetryClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Fragment_ShopDetail$1.onRetryClick((Fragment_ShopDetail$1) this.target, view);
                return;
            case 1:
                DetailShareBlockViewSingleButton.onButtonClick((DetailShareBlockViewSingleButton) this.target, view);
                return;
            case 2:
                // This handler takes the view first and the fragment second, unlike the other
                // branches.
                FragmentHomev2Builder.onRetryClick(view, (FragmentHomev2) this.target);
                return;
            case 3:
                Fragment_About.onButtonClick((Function0) this.target, view);
                return;
            case 4:
                // Here the target is the nested ContentAdapter of Fragment_Impostazioni, not the
                // fragment itself.
                Fragment_Impostazioni.ContentAdapter.onItemClick((Fragment_Impostazioni.ContentAdapter) this.target, view);
                return;
            case 5:
                Fragment_Item_V2.onButtonClick((Fragment_Item_V2) this.target, view);
                return;
            case 6:
                Fragment_Item_V2_SingleList_Adapter.onItemClick((Fragment_Item_V2_SingleList_Adapter) this.target, view);
                return;
            case 7:
                Fragment_Preferiti.onButtonClick((Fragment_Preferiti) this.target, view);
                return;
            case 8:
                Fragment_Scienza.onButtonClick((Fragment_Scienza) this.target, view);
                return;
            case 9:
                Fragment_Search.onButtonClick((Fragment_Search) this.target, view);
                return;
            case 10:
                Fragment_Season.onRetryClick((Fragment_Season) this.target, view);
                return;
            case 11:
                LastScienceItem.onItemClick((LastScienceItem) this.target, view);
                return;
            case 12:
                LastScienceItemForCategory.onItemClick((LastScienceItemForCategory) this.target, view);
                return;
            case 13:
                // For kind 13 the target must be a SearchView, and it is passed to MainActivity's
                // close button handler.
                MainActivity.onCloseButtonClick((SearchView) this.target, view);
                return;
            case 14:
                View_FoodVitamins_Detail.onButtonClick((View_FoodVitamins_Detail) this.target, view);
                return;
            case 15:
                View_SectionViewer_Category_List.onItemClick((View_SectionViewer_Category_List) this.target, view);
                return;
            case 16:
                View_SectionViewer_List.onItemClick((View_SectionViewer_List) this.target, view);
                return;
            case 17:
                View_Topics_Category.onItemClick((View_Topics_Category) this.target, view);
                return;
            // Kind 18 and any value outside 0..17 are treated as a View_Topics_List target.
            default:
                View_Topics_List.onItemClick((View_Topics_List) this.target, view);
                return;
        }
    }
}
