/*
 * Wraps the list shimmer placeholder layout, whose root is a LinearLayoutCompat, and exposes only
 * that root, since the binding looks up no child views.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.taldario.natural_remedies.R;

public final class ActivityViewSectionViewerListShimmerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  private ActivityViewSectionViewerListShimmerBinding(@NonNull LinearLayoutCompat rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSectionViewerListShimmerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSectionViewerListShimmerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent only decides the addView call, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_view_section_viewer_list_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With no children to find, bind only rejects a null root by name and casts it; a root that is
   * not a LinearLayoutCompat throws ClassCastException.
   */
  @NonNull
  public static ActivityViewSectionViewerListShimmerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityViewSectionViewerListShimmerBinding((LinearLayoutCompat) rootView);
  }
}
