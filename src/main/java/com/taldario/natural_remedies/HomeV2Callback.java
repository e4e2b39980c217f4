/*
 * Lets one object act for FragmentHomev2 both as an activity-result callback and as an
 * async-inflation listener. Only the inflation path looks at kind.
 */
package com.taldario.natural_remedies;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

// Dispatches home fragment callbacks to the handler selected by kind.
public final class HomeV2Callback implements ActivityResultCallback, AsyncLayoutInflater.OnInflateFinishedListener {
    public final int kind;

    public final FragmentHomev2 fragment;

    public HomeV2Callback(FragmentHomev2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object result) {
        // The result is unboxed as a Boolean, so only a Boolean result is accepted. This path
        // ignores kind, so every instance reports to onPermissionResult.
        final boolean isGranted = (Boolean) result;
        FragmentHomev2.onPermissionResult(fragment, isGranted);
    }

    @Override
    public void onInflateFinished(View tileToInflate, int dummyID, ViewGroup nullParent) {
        // The inflated view, its resource id and its parent are relayed in that order. Kind 1 goes
        // to the search bar, and any other kind goes to the offline gallery.
        switch (kind) {
            case 1: FragmentHomev2Builder.relayInflateSearchBarAsync(fragment, tileToInflate, dummyID, nullParent); break;
            default: FragmentHomev2Builder.relayInflateGalleryNoInternet(fragment, tileToInflate, dummyID, nullParent); break;
        }
    }
}
