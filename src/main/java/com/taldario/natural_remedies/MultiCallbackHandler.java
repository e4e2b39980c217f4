/*
 * Wraps one component so that it can serve as four callback types: a HandlerCB result, a Task
 * completion, a tab configuration and an activity result. The three methods other than cb ignore
 * kind and always cast target to one fixed class. An instance is therefore only usable for the
 * callback whose class matches its target. target is stored under the broad ComponentCallbacks
 * type and is narrowed by each call.
 */
package com.taldario.natural_remedies;

import android.content.ComponentCallbacks;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.taldario.structs.HandlerCB;

// `kind` selects the target of the HandlerCB callback; the other callbacks each have a single target.
public final class MultiCallbackHandler implements OnCompleteListener, HandlerCB, TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback {
    public final int kind;
    /**
     * Each method narrows this to a concrete class; a target that does not match the method
     * called, or for cb the kind, throws ClassCastException.
     */
    public final ComponentCallbacks target;

    public MultiCallbackHandler(ComponentCallbacks target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void cb(Boolean success, String result) {
        // Kinds 1 to 9 and 11 to 13 each have their own case; every other value falls to the
        // default branch, which treats target as a LastScienceItemForCategory.
        switch (kind) {
            case 1 -> DetailView.onDetailResult((DetailView) target, success, result);
            case 2 -> Fragment_Calendario_Avvento.onCalendarioResult((Fragment_Calendario_Avvento) target, success, result);
            case 3 -> Fragment_OurAp.onOurAppsResult((Fragment_OurAp) target, success, result);
            case 4 -> Fragment_Preferiti.onPreferitiResult((Fragment_Preferiti) target, success, result);
            case 5 -> Fragment_ProblemFiltered.ArrayListFragment.onProblemResult((Fragment_ProblemFiltered.ArrayListFragment) target, success, result);
            case 6 -> Fragment_Scienza.onScienzaResult((Fragment_Scienza) target, success, result);
            case 7 -> Fragment_Search$ArrayListFragment$SearchNow$1.onSearchResult((Fragment_Search.ArrayListFragment) target, success, result);
            case 8 -> Fragment_Season_List.onSeasonResult((Fragment_Season_List) target, success, result);
            case 9 -> Fragment_ShopDetail.onShopDetailResult((Fragment_ShopDetail) target, success, result);
            case 11 -> Fragment_VideoBlog_V2_Category_List.onCategoryListResult((Fragment_VideoBlog_V2_Category_List) target, success, result);
            case 12 -> Fragment_VideoBlog_V2_Home.onVideoBlogResult((Fragment_VideoBlog_V2_Home) target, success, result);
            case 13 -> LastScienceItem.onLastScienceResult((LastScienceItem) target, success, result);
            default -> LastScienceItemForCategory.onCategoryScienceResult((LastScienceItemForCategory) target, success, result);
        }
    }

    @Override
    public void onActivityResult(Object granted) {
        // Unboxing throws NullPointerException if the launcher delivers null instead of a Boolean.
        boolean grantedValue = ((Boolean) granted);
        PushNotificationInfo.onPermissionResult((PushNotificationInfo) target, grantedValue);
    }

    @Override
    public void onComplete(Task task) {
        // No kind check here: target must be a SubApp whatever kind was given.
        SubApp$onCreate$1.onTaskComplete((SubApp) target, task);
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Likewise fixed: target must be a Fragment_Shop_v2, and the tab and position are passed
        // through unchanged.
        Fragment_Shop_v2.configureTab((Fragment_Shop_v2) target, tab, position);
    }
}
