/*
 * Binds the category list layout to final fields for an activity: a toolbar, a background image, a
 * banner slot, a RecyclerView list, a shimmer placeholder, and a retry button inside a card.
 * inflate produces the root and bind resolves nine children by id, giving up at the first missing
 * one with a NullPointerException that carries its resource name. The root, which must be a
 * RelativeLayout, is held twice: privately as rootView and publicly as parentContainer.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.taldario.natural_remedies.R;

public final class ActivityViewSectionViewerCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView TopBg;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView cardRiprova;

  /**
   * Unlike the food detail binding, container here is a child found by its own id and is not the
   * root.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ShimmerFrameLayout mShimmerViewContainer;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Set from the cast root in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout parentContainer;

  @NonNull
  public final Button riprova;

  @NonNull
  public final Toolbar toolbar;

  private ActivityViewSectionViewerCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView TopBg, @NonNull FrameLayout bannerContainer,
      @NonNull CardView cardRiprova, @NonNull RelativeLayout container,
      @NonNull RecyclerView listView,
      @NonNull ShimmerFrameLayout mShimmerViewContainer, @NonNull RelativeLayout mainContainer,
      @NonNull RelativeLayout parentContainer, @NonNull Button riprova,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.TopBg = TopBg;
    this.bannerContainer = bannerContainer;
    this.cardRiprova = cardRiprova;
    this.container = container;
    this.listView = listView;
    this.mShimmerViewContainer = mShimmerViewContainer;
    this.mainContainer = mainContainer;
    this.parentContainer = parentContainer;
    this.riprova = riprova;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewSectionViewerCategoryListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewSectionViewerCategoryListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent before bind runs. If a required child is then missing, the
    // exception is thrown while the root stays in parent.
    View root = inflater.inflate(R.layout.activity_view_section_viewer_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the children in field order. For a layout missing only listView, TopBg through
   * container are found, the fifth lookup breaks, and the message reports the listView resource
   * name.
   */
  @NonNull
  public static ActivityViewSectionViewerCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.TopBg;
      ImageView TopBg = ViewBindings.findChildViewById(rootView, id);
      if (TopBg == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.card_riprova;
      CardView cardRiprova = ViewBindings.findChildViewById(rootView, id);
      if (cardRiprova == null) {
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

      id = R.id.mShimmerViewContainer;
      ShimmerFrameLayout mShimmerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mShimmerViewContainer == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, because findChildViewById does not match
      // rootView itself. A root that is not a RelativeLayout fails here with ClassCastException,
      // after the first seven lookups succeed.
      RelativeLayout parentContainer = (RelativeLayout) rootView;

      id = R.id.riprova;
      Button riprova = ViewBindings.findChildViewById(rootView, id);
      if (riprova == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both the first argument and parentContainer are casts of the same root, so the binding
      // holds it under two names.
      return new ActivityViewSectionViewerCategoryListBinding((RelativeLayout) rootView, TopBg,
          bannerContainer, cardRiprova, container, listView, mShimmerViewContainer, mainContainer,
          parentContainer, riprova, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
