/*
 * Binds the three required views of the single-page food vitamins detail layout, an image, a
 * progress bar and a title, to final fields. Both inflate overloads end in bind, which checks each
 * child in turn and builds the binding only when all three are present. The root is expected to be
 * a RelativeLayout.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class ActivityViewFoodVitaminsSinglePageDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final TextView title;

  private ActivityViewFoodVitaminsSinglePageDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull ProgressBar loadingView, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.loadingView = loadingView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewFoodVitaminsSinglePageDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewFoodVitaminsSinglePageDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; attaching happens on the next
    // line and fails with a null parent.
    View root = inflater.inflate(R.layout.activity_view_food_vitamins_single_page_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing image stops the lookups at once, so loadingView and title are never checked and the
   * exception names the image id. A root that is not a RelativeLayout fails with
   * ClassCastException only at construction, after all three children are found.
   */
  @NonNull
  public static ActivityViewFoodVitaminsSinglePageDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityViewFoodVitaminsSinglePageDetailBinding((RelativeLayout) rootView, image,
          loadingView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
