/*
 * Lets a single click-listener class stand in for thirty different item and button handlers across
 * list adapters, fragments and views. Each instance holds an index and two untyped values. onClick
 * casts those values to the pair the selected case expects and passes them, plus the clicked View,
 * to a static handler. Nothing is checked when the listener is built, so a mismatched index and
 * value pair surfaces only when the user clicks, as a ClassCastException.
 */
package com.taldario.natural_remedies;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.taldario.natural_remedies.shop.Struct_Adv;
import com.taldario.structs.SeasonStruct;

/* Routes a click to the list or adapter handler selected by caseIndex. */
public final class SwitchOnClickAdapter implements View.OnClickListener {
    public final int caseIndex;

    /**
     * Held as Object so one field can carry whichever type the chosen case needs; only caseIndex
     * determines what that type is.
     */
    public final Object receiver;

    public final Object argument;

    /**
     * In most cases receiver is an adapter and argument one of its view holders. Cases 1, 4, 12
     * and 21 carry other pairs, such as a View with a FragmentHomev2, or a SeasonStruct with a
     * Fragment_Season_List. The order given here must match the casts in the chosen branch.
     */
    public SwitchOnClickAdapter(Object obj, Object obj2, int i) {
        this.caseIndex = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is forwarded unchanged to every handler, in addition to the two stored
        // values.
        switch (this.caseIndex) {
            case 0:
                Fragment_OurAp.ViewHolderNormal.onItemClick((Fragment_OurAp.ViewHolderNormal) this.receiver, (Fragment_OurAp.ContentAdapter) this.argument, view);
                return;
            case 1:
                // receiver here is a View captured at construction. The view that was actually
                // clicked is passed separately as the third argument.
                FragmentHomev2Builder.onHomeViewClick((View) this.receiver, (FragmentHomev2) this.argument, view);
                return;
            case 2:
                // Cases that cast argument to the base RecyclerView.ViewHolder (this one and 3, 6,
                // 9, 11, 16 and 22) accept any holder subclass. The other cases need a specific
                // nested holder type.
                Fragment_BlogViaggi.ContentAdapter.onItemClick((Fragment_BlogViaggi.ContentAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 3:
                Fragment_Calendario_Avvento.ContentAdapter.onItemClick((Fragment_Calendario_Avvento.ContentAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 4:
                Fragment_DetailView.onAdvClick((Fragment_DetailView) this.receiver, (Struct_Adv) this.argument, view);
                return;
            case 5:
                Fragment_Item_V2_SingleList_Adapter.onItemClick((Fragment_Item_V2_SingleList_Adapter) this.receiver, (ViewHolderNormal) this.argument, view);
                return;
            case 6:
                Fragment_Item_V2_SingleList_SideAdapter.onItemClick((Fragment_Item_V2_SingleList_SideAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 7:
                Fragment_Preferiti.StarredSingleView.ViewHolderNormal.onItemClick((Fragment_Preferiti.StarredSingleView) this.receiver, (Fragment_Preferiti.StarredSingleView.ViewHolderNormal) this.argument, view);
                return;
            case 8:
                Fragment_ProblemFiltered.ContentAdapter.onItemClick((Fragment_ProblemFiltered.ContentAdapter) this.receiver, (Fragment_ProblemFiltered.ViewHolderNormal) this.argument, view);
                return;
            case 9:
                Fragment_Scienza.ContentAdapter.onItemClick((Fragment_Scienza.ContentAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 10:
                // Fragment_Search.ContentAdapter has two entries. Index 10 sends ViewHolderADV
                // holders to onAdvClick, and index 11 takes any other RecyclerView.ViewHolder, so
                // the caller must pick the index by holder kind.
                Fragment_Search.ContentAdapter.onAdvClick((Fragment_Search.ContentAdapter) this.receiver, (Fragment_Search.ViewHolderADV) this.argument, view);
                return;
            case 11:
                Fragment_Search.ContentAdapter.onItemClick((Fragment_Search.ContentAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 12:
                Fragment_Season_List.ContentAdapter.onSeasonClick((SeasonStruct) this.receiver, (Fragment_Season_List) this.argument, view);
                return;
            case 13:
                Fragment_Shop_v2_SingleList_Adapter.onItemClick((Fragment_Shop_v2_SingleList_Adapter) this.receiver, (Fragment_Shop_v2_SingleList_Adapter.ViewHolderNormal) this.argument, view);
                return;
            case 14:
                Fragment_VideoBlog_V2_Category_Adapter.onRowClick((Fragment_VideoBlog_V2_Category_Adapter) this.receiver, (Fragment_VideoBlog_V2_Category_Adapter.SingleRow) this.argument, view);
                return;
            case 15:
                Fragment_VideoBlog_V2_Home_Adapter.onCategoryClick((Fragment_VideoBlog_V2_Home_Adapter) this.receiver, (Fragment_VideoBlog_V2_Home_Adapter.CategoryHolder) this.argument, view);
                return;
            case 16:
                Fragmet_Problem.ContentAdapter.onItemClick((Fragmet_Problem.ContentAdapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 17:
                // LastNewsViewAdapter also has two entries: 17 for ViewHolderItem_Type_2 and 18
                // for ViewHolderNormal_Type_1. Swapping them would fail the cast.
                LastNewsViewAdapter.onType2ItemClick((LastNewsViewAdapter) this.receiver, (LastNewsViewAdapter.ViewHolderItem_Type_2) this.argument, view);
                return;
            case 18:
                LastNewsViewAdapter.onType1ItemClick((LastNewsViewAdapter) this.receiver, (LastNewsViewAdapter.ViewHolderNormal_Type_1) this.argument, view);
                return;
            case 19:
                LastNewsViewRowAdapter.onItemClick((LastNewsViewRowAdapter) this.receiver, (LastNewsViewRowAdapter.ViewHolderNormal) this.argument, view);
                return;
            case 20:
                ShopView_List_ListAdapter.onItemClick((ShopView_List_ListAdapter) this.receiver, (ShopView_List_ListAdapter.ViewHolderNormal) this.argument, view);
                return;
            case 21:
                View_FoodVitamins.onVitaminClick((View_FoodVitamins) this.receiver, (String) this.argument, view);
                return;
            case 22:
                View_FoodVitamins_Adapter.onItemClick((View_FoodVitamins_Adapter) this.receiver, (RecyclerView.ViewHolder) this.argument, view);
                return;
            case 23:
                View_SectionViewer_Category_List_Adapter.onCardClick((View_SectionViewer_Category_List_Adapter) this.receiver, (View_SectionViewer_Category_List_Adapter.ViewHolderNormal_Card) this.argument, view);
                return;
            case 24:
                View_SectionViewer_List_Adapter.onItemClick((View_SectionViewer_List_Adapter) this.receiver, (View_SectionViewer_List_Adapter.ViewHolderNormal_Type_1) this.argument, view);
                return;
            case 25:
                // Case 25 and the default both cast argument to
                // LastNewsViewRowAdapter.ViewHolderNormal, the same holder type case 19 uses.
                View_SectionViewer_List_HorizontalAdapter.onItemClick((View_SectionViewer_List_HorizontalAdapter) this.receiver, (LastNewsViewRowAdapter.ViewHolderNormal) this.argument, view);
                return;
            case 26:
                View_SectionViewer_List_RapidFilterAdapter.onFilterClick((View_SectionViewer_List_RapidFilterAdapter) this.receiver, (View_SectionViewer_List_RapidFilterAdapter.ViewHolderNormal) this.argument, view);
                return;
            case 27:
                View_Topics_Category_Adapter.onItemClick((View_Topics_Category_Adapter) this.receiver, (View_Topics_Category_Adapter.ViewHolderNormal) this.argument, view);
                return;
            case 28:
                // Casts to LastNewsViewAdapter.ViewHolderNormal_Type_1, the same holder type case
                // 18 expects.
                View_Topics_List_Adapter.onItemClick((View_Topics_List_Adapter) this.receiver, (LastNewsViewAdapter.ViewHolderNormal_Type_1) this.argument, view);
                return;
            default:
                // Index 29 and any value outside 0 through 28 land here.
                View_Topics_List_Adapter_Horizontal.onItemClick((View_Topics_List_Adapter_Horizontal) this.receiver, (LastNewsViewRowAdapter.ViewHolderNormal) this.argument, view);
                return;
        }
    }
}
