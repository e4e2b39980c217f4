/*
 * Wraps the activity_route_66_2019 layout, whose RelativeLayout root holds an AppBarLayout, a
 * CollapsingToolbarLayout, a Toolbar, a RecyclerView, images and a banner container. inflate
 * creates the tree detached and hands it to bind. bind checks each required id in field order and
 * throws NullPointerException naming the first absent one; otherwise it passes all views to the
 * private constructor. parentContainer is the root itself, so it and getRoot return the same
 * object.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.taldario.natural_remedies.R;

public final class ActivityRoute662019Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Named exactly as the TopBg id, capital included, so callers write binding.TopBg.
   */
  @NonNull
  public final ImageView TopBg;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RelativeLayout container;

  /**
   * A RecyclerView despite the name listView; it shows no items until a LayoutManager and an
   * adapter are set on it.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Same object as rootView, obtained by a cast in bind rather than by id.
   */
  @NonNull
  public final RelativeLayout parentContainer;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRoute662019Binding(@NonNull RelativeLayout rootView, @NonNull ImageView TopBg,
      @NonNull AppBarLayout appBarLayout, @NonNull FrameLayout bannerContainer,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull RelativeLayout container,
      @NonNull RecyclerView listView, @NonNull ImageView logoImage,
      @NonNull RelativeLayout mainContainer, @NonNull RelativeLayout parentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.TopBg = TopBg;
    this.appBarLayout = appBarLayout;
    this.bannerContainer = bannerContainer;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.listView = listView;
    this.logoImage = logoImage;
    this.mainContainer = mainContainer;
    this.parentContainer = parentContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoute662019Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoute662019Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the returned view is the RelativeLayout root that bind casts;
    // attaching, if asked, is done by hand below.
    View root = inflater.inflate(R.layout.activity_route_66_2019, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, or the casts throw ClassCastException. The found views may
   * sit at any depth, because the lookup searches the root's descendants.
   */
  @NonNull
  public static ActivityRoute662019Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.TopBg;
      ImageView TopBg = ViewBindings.findChildViewById(rootView, id);
      if (TopBg == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // id is left at the main_container value here. The toolbar step sets it before its check, so
      // a missing toolbar is still reported under the toolbar id.
      RelativeLayout parentContainer = (RelativeLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRoute662019Binding((RelativeLayout) rootView, TopBg, appBarLayout,
          bannerContainer, collapsingToolbar, container, listView, logoImage, mainContainer,
          parentContainer, toolbar);
    }
    // Turns the id of the first failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
