/*
 * Gives typed, final references to the views of the fragment_home_v3 layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind resolves each required child by
 * id in a fixed order and throws NullPointerException naming the first one missing. Only bind
 * calls the private constructor, so a binding exists only when every view was found.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentHomeV3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout HideView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Not looked up by id: bind assigns the root itself here, so container and getRoot return one
   * object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FrameLayout errorNoInternet;

  @NonNull
  public final CardView galleryCard;

  @NonNull
  public final FrameLayout galleryContainer;

  /**
   * A Compose host inside the XML tree; bind only finds it, and its content must be set by whoever
   * holds the binding.
   */
  @NonNull
  public final ComposeView homeComposeView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ProgressBar progressViewGalleryMain;

  @NonNull
  public final RelativeLayout searchCardView;

  @NonNull
  public final CardView searchCardViewContainer;

  /**
   * Private, so instances exist only after bind has found every child; arguments are stored as
   * given, without checks.
   */
  private FragmentHomeV3Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout HideView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull FrameLayout errorNoInternet, @NonNull CardView galleryCard,
      @NonNull FrameLayout galleryContainer, @NonNull ComposeView homeComposeView,
      @NonNull RelativeLayout mainContainer, @NonNull ProgressBar progressViewGalleryMain,
      @NonNull RelativeLayout searchCardView, @NonNull CardView searchCardViewContainer) {
    this.rootView = rootView;
    this.HideView = HideView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.errorNoInternet = errorNoInternet;
    this.galleryCard = galleryCard;
    this.galleryContainer = galleryContainer;
    this.homeComposeView = homeComposeView;
    this.mainContainer = mainContainer;
    this.progressViewGalleryMain = progressViewGalleryMain;
    this.searchCardView = searchCardView;
    this.searchCardViewContainer = searchCardViewContainer;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, the type bind casts the root
   * to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV3Binding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are dropped until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the layout root, so
    // attaching is done by hand below and bind always receives the layout root; the parent still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_home_v3, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV3Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the failed view; the
    // return inside the block runs only when all ten lookups succeed.
    missingId: {
      id = R.id.HideView;
      // findChildViewById searches the root's descendants and yields null when none carries the
      // id.
      RelativeLayout HideView = ViewBindings.findChildViewById(rootView, id);
      if (HideView == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Needs no lookup and does not touch id; if the root is not a RelativeLayout, the cast
      // throws ClassCastException and the missing-view message below is never reached.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.error_no_internet;
      FrameLayout errorNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (errorNoInternet == null) {
        break missingId;
      }

      id = R.id.galleryCard;
      CardView galleryCard = ViewBindings.findChildViewById(rootView, id);
      if (galleryCard == null) {
        break missingId;
      }

      id = R.id.galleryContainer;
      FrameLayout galleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (galleryContainer == null) {
        break missingId;
      }

      id = R.id.homeComposeView;
      ComposeView homeComposeView = ViewBindings.findChildViewById(rootView, id);
      if (homeComposeView == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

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

      id = R.id.searchCardViewContainer;
      CardView searchCardViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchCardViewContainer == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and container hold the same object.
      return new FragmentHomeV3Binding((RelativeLayout) rootView, HideView, bannerContainer,
          container, errorNoInternet, galleryCard, galleryContainer, homeComposeView, mainContainer,
          progressViewGalleryMain, searchCardView, searchCardViewContainer);
    }
    // id still holds the lookup that failed. The message carries the full resource name, e.g.
    // "Missing required view with ID: com.taldario.natural_remedies:id/galleryCard".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
