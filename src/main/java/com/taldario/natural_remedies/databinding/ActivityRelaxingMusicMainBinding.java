/*
 * Holds the widgets of the activity_relaxing_music_main layout, whose root is a DrawerLayout, as
 * public final fields. inflate builds the tree unattached and passes it to bind. bind looks up
 * each required child by id in field order and throws NullPointerException naming the first
 * missing id; otherwise it builds the object. The root is held both privately for getRoot and
 * publicly as drawerLayout. Unlike in the up-down number binding, containerView here is a child
 * found by id.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class ActivityRelaxingMusicMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  /**
   * Found by the containerView id below the root, so it is a separate view from rootView.
   */
  @NonNull
  public final RelativeLayout containerView;

  /**
   * Same object as rootView, taken by a cast in bind rather than by lookup.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Once this ViewStub is inflated it is out of the tree, so this field points at a detached stub
   * and binding the same root again would fail at this id.
   */
  @NonNull
  public final ViewStub helpLayout;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView retry;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final TextView textNoConnection;

  @NonNull
  public final Toolbar toolbar;

  private ActivityRelaxingMusicMainBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RelativeLayout containerView, @NonNull DrawerLayout drawerLayout,
      @NonNull ViewStub helpLayout, @NonNull RelativeLayout mainContainer,
      @NonNull ProgressBar progressBar, @NonNull CardView retry, @NonNull Button retryButton,
      @NonNull TextView textNoConnection, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.containerView = containerView;
    this.drawerLayout = drawerLayout;
    this.helpLayout = helpLayout;
    this.mainContainer = mainContainer;
    this.progressBar = progressBar;
    this.retry = retry;
    this.retryButton = retryButton;
    this.textNoConnection = textNoConnection;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelaxingMusicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelaxingMusicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is the DrawerLayout root itself, which bind casts.
    View root = inflater.inflate(R.layout.activity_relaxing_music_main, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a DrawerLayout, or the casts throw ClassCastException. Each child may sit at
   * any depth below the root, because the lookup searches the root's descendants.
   */
  @NonNull
  public static ActivityRelaxingMusicMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.containerView;
      RelativeLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      // No id is assigned here, so id still holds the containerView value. The helpLayout step
      // reassigns it before its check, so error messages stay accurate.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.helpLayout;
      ViewStub helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retry;
      CardView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.textNoConnection;
      TextView textNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (textNoConnection == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityRelaxingMusicMainBinding((DrawerLayout) rootView, bannerContainer,
          container, containerView, drawerLayout, helpLayout, mainContainer, progressBar, retry,
          retryButton, textNoConnection, toolbar);
    }
    // Converts the saved id into its resource name. For example, a layout that has every earlier
    // view but no progressBar throws "Missing required view with ID: " followed by the progressBar
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
