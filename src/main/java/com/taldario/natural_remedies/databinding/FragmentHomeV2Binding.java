/*
 * Gives typed access to the fragment_home_v2 layout: the FrameLayouts BoxMenuHolder,
 * FeaturesButton, galleryHolder, searchViewHolder and bannerContainer, plus several
 * RelativeLayouts. Field names copy the layout IDs as written, capitals included, except
 * main_container, which becomes mainContainer. Both inflate overloads pass the inflated root to
 * bind. bind checks the eight child IDs in order and either returns a complete object or throws,
 * naming the first one missing.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentHomeV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout BoxMenuHolder;

  @NonNull
  public final RelativeLayout ExtraViewHolder;

  @NonNull
  public final FrameLayout FeaturesButton;

  @NonNull
  public final RelativeLayout HideView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout galleryHolder;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final FrameLayout searchViewHolder;

  private FragmentHomeV2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout BoxMenuHolder, @NonNull RelativeLayout ExtraViewHolder,
      @NonNull FrameLayout FeaturesButton, @NonNull RelativeLayout HideView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull FrameLayout galleryHolder, @NonNull RelativeLayout mainContainer,
      @NonNull FrameLayout searchViewHolder) {
    this.rootView = rootView;
    this.BoxMenuHolder = BoxMenuHolder;
    this.ExtraViewHolder = ExtraViewHolder;
    this.FeaturesButton = FeaturesButton;
    this.HideView = HideView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.galleryHolder = galleryHolder;
    this.mainContainer = mainContainer;
    this.searchViewHolder = searchViewHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument is fixed at false, and attachment happens only through the addView
    // below. That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides the error. With HideView and searchViewHolder both missing,
    // HideView is checked fourth and searchViewHolder last, so the message names HideView.
    missingId: {
      id = R.id.BoxMenuHolder;
      FrameLayout BoxMenuHolder = ViewBindings.findChildViewById(rootView, id);
      if (BoxMenuHolder == null) {
        break missingId;
      }

      id = R.id.ExtraViewHolder;
      RelativeLayout ExtraViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (ExtraViewHolder == null) {
        break missingId;
      }

      id = R.id.FeaturesButton;
      FrameLayout FeaturesButton = ViewBindings.findChildViewById(rootView, id);
      if (FeaturesButton == null) {
        break missingId;
      }

      id = R.id.HideView;
      RelativeLayout HideView = ViewBindings.findChildViewById(rootView, id);
      if (HideView == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Taken from the root rather than searched, since findChildViewById covers only descendants.
      // The cast throws ClassCastException unless the root is a RelativeLayout, and the result is
      // the same object that getRoot returns.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.galleryHolder;
      FrameLayout galleryHolder = ViewBindings.findChildViewById(rootView, id);
      if (galleryHolder == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.searchViewHolder;
      FrameLayout searchViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (searchViewHolder == null) {
        break missingId;
      }

      // Arguments match the constructor by position. The five FrameLayouts share a type, as do the
      // RelativeLayouts, so exchanging, for example, galleryHolder and searchViewHolder would
      // still compile but store the wrong views.
      return new FragmentHomeV2Binding((RelativeLayout) rootView, BoxMenuHolder, ExtraViewHolder,
          FeaturesButton, HideView, bannerContainer, container, galleryHolder, mainContainer,
          searchViewHolder);
    }
    // Runs only after a break, with id still set to the lookup that returned null. The thrown
    // NullPointerException carries that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
