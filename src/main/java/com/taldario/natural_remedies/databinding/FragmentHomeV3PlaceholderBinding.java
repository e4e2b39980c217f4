/*
 * Binds the fragment_home_v3_placeholder layout: inflate builds the view tree and passes its root
 * to bind. bind looks up two required children by id and throws on the first missing one. The root
 * RelativeLayout is exposed both through getRoot and as placeholderContainer. The progress bar and
 * search card fields use the same id names that FragmentHomeV3Binding looks up.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentHomeV3PlaceholderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Assigned from the root itself in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout placeholderContainer;

  @NonNull
  public final ProgressBar progressViewGalleryMain;

  @NonNull
  public final RelativeLayout searchCardView;

  private FragmentHomeV3PlaceholderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout placeholderContainer, @NonNull ProgressBar progressViewGalleryMain,
      @NonNull RelativeLayout searchCardView) {
    this.rootView = rootView;
    this.placeholderContainer = placeholderContainer;
    this.progressViewGalleryMain = progressViewGalleryMain;
    this.searchCardView = searchCardView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV3PlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV3PlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root rather than the parent; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_home_v3_placeholder, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV3PlaceholderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Taken from the root before any lookup; if the root is not a RelativeLayout the cast throws
      // ClassCastException and no id is reported.
      RelativeLayout placeholderContainer = (RelativeLayout) rootView;

      id = R.id.progressViewGalleryMain;
      ProgressBar progressViewGalleryMain = ViewBindings.findChildViewById(rootView, id);
      if (progressViewGalleryMain == null) {
        break missingId;
      }

      id = R.id.searchCardView;
      RelativeLayout searchCardView = ViewBindings.findChildViewById(rootView, id);
      if (searchCardView == null) {
        break missingId;
      }

      return new FragmentHomeV3PlaceholderBinding((RelativeLayout) rootView,
          placeholderContainer, progressViewGalleryMain, searchCardView);
    }
    // id names the failed lookup, e.g. "Missing required view with ID:
    // com.taldario.natural_remedies:id/searchCardView" when only the progress bar was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
