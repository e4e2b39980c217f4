/*
 * Implements three unrelated callback interfaces over one receiver and an int, and each method
 * casts the receiver to the type it needs. Unlike the other id-carrying classes here, $id is never
 * switched on; each method passes it straight to its target as data.
 */
package com.taldario.natural_remedies;

import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.taldario.utilities.TrackingScrollView;

public final class ScrollAndOpenListener
        implements TrackingScrollView.OnScrollChangedListener,
        NestedScrollView.OnScrollChangeListener,
        _AppInterface {
    public final int $id;
    public final Object $receiver;

    /**
     * OpenView needs this receiver to be a View_FoodVitamins, and onScrollChange needs a
     * Fragment_DetailView. Calling the method that does not match the receiver throws
     * ClassCastException.
     */
    public ScrollAndOpenListener(Object fragment, int itemId) {
        this.$id = itemId;
        this.$receiver = fragment;
    }

    /**
     * Overload for the TrackingScrollView path, where the ImageView is passed to
     * Fragment_About.adjustHeaderMargin with the id as the first argument.
     */
    public ScrollAndOpenListener(ImageView header, int id) {
        this.$id = id;
        this.$receiver = header;
    }

    @Override
    public void OpenView() {
        View_FoodVitamins.openDetail((View_FoodVitamins) this.$receiver, this.$id);
    }

    // Override for NestedScrollView.OnScrollChangeListener
    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Fragment_DetailView.onScrollChanged((Fragment_DetailView) this.$receiver, this.$id, nestedScrollView, scrollX, scrollY, oldScrollX, oldScrollY);
    }

    @Override
    public void onScrollChanged(TrackingScrollView recyclerView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Fragment_About.adjustHeaderMargin(this.$id, (ImageView) this.$receiver, recyclerView, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
