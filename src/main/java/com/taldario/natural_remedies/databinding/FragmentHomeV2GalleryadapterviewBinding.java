/*
 * Gives typed access to the image and progress bar of the fragment_home_v2_galleryadapterview
 * layout, with each inflate call producing a new root and a new instance. inflate passes the root
 * to bind, which returns an object only when both children exist and throws otherwise.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentHomeV2GalleryadapterviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingIndicatorGallery;

  private FragmentHomeV2GalleryadapterviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull ProgressBar loadingIndicatorGallery) {
    this.rootView = rootView;
    this.image = image;
    this.loadingIndicatorGallery = loadingIndicatorGallery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2GalleryadapterviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2GalleryadapterviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_home_v2_galleryadapterview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2GalleryadapterviewBinding bind(@NonNull View rootView) {
    int id;
    // image is looked up before loading_indicator_gallery, so if both are missing the message
    // names image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loading_indicator_gallery;
      ProgressBar loadingIndicatorGallery = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorGallery == null) {
        break missingId;
      }

      // The root is cast without any ID check. The cast throws ClassCastException if the layout
      // root is not a RelativeLayout.
      return new FragmentHomeV2GalleryadapterviewBinding((RelativeLayout) rootView, image,
          loadingIndicatorGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
