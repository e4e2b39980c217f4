/*
 * Inflates or wraps the activity_shop_view__list layout and exposes its root and seven child views
 * as typed, non-null final fields. Callers either use inflate, which builds the view tree and
 * passes it to bind, or call bind on a tree they already have. bind looks each view up once and
 * fails at once if any is absent. The fields are set only by the private constructor, so a binding
 * keeps the views of the tree it was built from.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.taldario.natural_remedies.R;

/**
 * Classe di binding per il layout activity_shop_view__list.
 * Implementa il pattern ViewBinding per un accesso tipizzato alle view del layout.
 */

public final class ActivityShopViewListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView, obtained by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Holds the stub itself; once a ViewStub is inflated it is replaced in the hierarchy, so this
   * reference does not lead to the inflated content.
   */
  @NonNull
  public final ViewStub helpLayout;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final RelativeLayout topImageBg;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityShopViewListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull ViewStub helpLayout,
      @NonNull ProgressBar loading, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull ImageView topImage, @NonNull RelativeLayout topImageBg,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.helpLayout = helpLayout;
    this.loading = loading;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topImage = topImage;
    this.topImageBg = topImageBg;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShopViewListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShopViewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to the root, and attaching is done by
    // hand below; when attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_shop_view__list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShopViewListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException rather than reporting a missing id.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.helpLayout;
      // findChildViewById searches only the root's descendants, which is why the root itself is
      // taken by the cast above.
      ViewStub helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topImage;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topImageBg;
      RelativeLayout topImageBg = ViewBindings.findChildViewById(rootView, id);
      if (topImageBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityShopViewListBinding((RelativeLayout) rootView, container, helpLayout,
          loading, tabLayout, toolbar, topImage, topImageBg, viewPager);
    }
    // The full resource name has the form "com.taldario.natural_remedies:id/loading".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the first view not found; lookups run in
    // field order, so if topImage and viewPager are both absent the message names topImage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
