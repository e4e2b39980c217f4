/*
 * Feeds a ViewPager2 with one View_FoodVitamins_List_Fragment per GenericListStruct in the given
 * list, which it keeps as its data source.
 */
package com.taldario.natural_remedies;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.taldario.data_structs.GenericListStruct;

import java.util.ArrayList;

class View_FoodVitamins_List_PageAdapter extends FragmentStateAdapter {
    public final ArrayList<GenericListStruct> data;

    public View_FoodVitamins_List_PageAdapter(@NonNull FragmentActivity fragmentActivity,@NonNull ArrayList<GenericListStruct> l) {
        super(fragmentActivity);
        data = l;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position indexes the list directly, so it must be below getItemCount.
        GenericListStruct d = data.get(position);
        return View_FoodVitamins_List_Fragment.newInstance(d);
    }

    @Override
    public int getItemCount() {
        // The page count equals the list size.
        return data.size();
    }
}
