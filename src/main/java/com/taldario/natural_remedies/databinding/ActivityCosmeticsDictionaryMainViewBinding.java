/*
 * Typed access to the views of the activity_cosmetics_dictionary_main_view layout. inflate builds
 * the layout and passes its root to bind, which looks up every required child by id in a fixed
 * order. The first lookup that returns null leaves the labeled block, and bind throws a
 * NullPointerException naming that id. When every lookup succeeds, the views go to the private
 * constructor. Each field is final and set once, and getRoot returns the outer RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.taldario.natural_remedies.R;

/**
 * Each public field is guaranteed non-null by bind. parentContainer and the private root are the
 * same object.
 */
public final class ActivityCosmeticsDictionaryMainViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView TopBg;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FloatingActionButton cameraFab;

  @NonNull
  public final ImageView cameraHelp;

  @NonNull
  public final TextView cameraHelpText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView fullBg;

  @NonNull
  public final RelativeLayout helpContainer;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final RelativeLayout parentContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout progressContainer;

  @NonNull
  public final TextView progressStatus;

  @NonNull
  public final FloatingActionButton searchFab;

  @NonNull
  public final ImageView tablebg;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view has been found. Each argument is
   * stored unchanged.
   */
  private ActivityCosmeticsDictionaryMainViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView TopBg, @NonNull AppBarLayout appBarLayout,
      @NonNull FloatingActionButton cameraFab, @NonNull ImageView cameraHelp,
      @NonNull TextView cameraHelpText, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull RelativeLayout container, @NonNull ImageView fullBg,
      @NonNull RelativeLayout helpContainer, @NonNull RecyclerView listView,
      @NonNull RelativeLayout mainContainer, @NonNull RelativeLayout parentContainer,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressContainer,
      @NonNull TextView progressStatus, @NonNull FloatingActionButton searchFab,
      @NonNull ImageView tablebg, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.TopBg = TopBg;
    this.appBarLayout = appBarLayout;
    this.cameraFab = cameraFab;
    this.cameraHelp = cameraHelp;
    this.cameraHelpText = cameraHelpText;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.fullBg = fullBg;
    this.helpContainer = helpContainer;
    this.listView = listView;
    this.mainContainer = mainContainer;
    this.parentContainer = parentContainer;
    this.progress = progress;
    this.progressContainer = progressContainer;
    this.progressStatus = progressStatus;
    this.searchFab = searchFab;
    this.tablebg = tablebg;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false, so the returned root is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityCosmeticsDictionaryMainViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCosmeticsDictionaryMainViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, and the root is added only through
    // addView below. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_cosmetics_dictionary_main_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCosmeticsDictionaryMainViewBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, so after a break it identifies the view that was
    // missing.
    int id;
    // Any null result breaks out to the throw after this block. The return inside the block is
    // reached only when every lookup succeeded.
    missingId: {
      id = R.id.TopBg;
      // findChildViewById searches the root's children and their descendants, not the root view
      // itself.
      ImageView TopBg = ViewBindings.findChildViewById(rootView, id);
      if (TopBg == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.camera_fab;
      FloatingActionButton cameraFab = ViewBindings.findChildViewById(rootView, id);
      if (cameraFab == null) {
        break missingId;
      }

      id = R.id.camera_help;
      ImageView cameraHelp = ViewBindings.findChildViewById(rootView, id);
      if (cameraHelp == null) {
        break missingId;
      }

      id = R.id.camera_help_text;
      TextView cameraHelpText = ViewBindings.findChildViewById(rootView, id);
      if (cameraHelpText == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The lookup order decides which id the error names. If both container and toolbar are
      // missing, the message names container, because it is checked first.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fullBg;
      ImageView fullBg = ViewBindings.findChildViewById(rootView, id);
      if (fullBg == null) {
        break missingId;
      }

      id = R.id.help_container;
      RelativeLayout helpContainer = ViewBindings.findChildViewById(rootView, id);
      if (helpContainer == null) {
        break missingId;
      }

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root itself is used here without a lookup, so this entry has no null check. A root
      // that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout parentContainer = (RelativeLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_container;
      RelativeLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_status;
      TextView progressStatus = ViewBindings.findChildViewById(rootView, id);
      if (progressStatus == null) {
        break missingId;
      }

      id = R.id.search_fab;
      FloatingActionButton searchFab = ViewBindings.findChildViewById(rootView, id);
      if (searchFab == null) {
        break missingId;
      }

      id = R.id.tablebg;
      ImageView tablebg = ViewBindings.findChildViewById(rootView, id);
      if (tablebg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot() and parentContainer return the same
      // object.
      return new ActivityCosmeticsDictionaryMainViewBinding((RelativeLayout) rootView, TopBg,
          appBarLayout, cameraFab, cameraHelp, cameraHelpText, collapsingToolbar, container, fullBg,
          helpContainer, listView, mainContainer, parentContainer, progress, progressContainer,
          progressStatus, searchFab, tablebg, toolbar);
    }
    // getResourceName returns the full "package:type/entry" name, which makes the message identify
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partially bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
