/*
 * Gives typed access to the fragment_detailview layout: a DetailShareBlockView, ad and banner
 * holders, text and image views, ComposeViews, a NestedScrollView and two nested
 * DetailNextcontrollerBinding objects. bind makes 21 child lookups in a fixed order and hands the
 * two include roots to DetailNextcontrollerBinding.bind. It either returns an object whose fields
 * are all set or throws. Both inflate overloads finish in bind, so a layout change that drops or
 * renames any of these IDs makes every creation path fail at run time.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.DetailShareBlockView;
import com.taldario.natural_remedies.R;

public final class FragmentDetailviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DetailShareBlockView DetailShareBlockView2;

  @NonNull
  public final LinearLayout advContainer;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final RelativeLayout container;

  /**
   * Holds the binding of an included layout rather than a View; its own fields reach the views
   * inside detail_nextcontroller1. detailNextcontroller2 is a second, separate instance of the
   * same binding type.
   */
  @NonNull
  public final DetailNextcontrollerBinding detailNextcontroller1;

  @NonNull
  public final DetailNextcontrollerBinding detailNextcontroller2;

  @NonNull
  public final LinearLayout detailView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView imageFull;

  @NonNull
  public final AppCompatImageView imageVideo;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ImageView pImage;

  @NonNull
  public final RelativeLayout popupImage;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final ComposeView sourceType;

  @NonNull
  public final ComposeView subTitleComposeComponents;

  @NonNull
  public final ComposeView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topNativeContainer;

  @NonNull
  public final ComposeView zoomImage;

  private FragmentDetailviewBinding(@NonNull RelativeLayout rootView,
      @NonNull DetailShareBlockView DetailShareBlockView2, @NonNull LinearLayout advContainer,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout body,
      @NonNull RelativeLayout container, @NonNull DetailNextcontrollerBinding detailNextcontroller1,
      @NonNull DetailNextcontrollerBinding detailNextcontroller2,
      @NonNull LinearLayout detailView, @NonNull ImageView image,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView imageFull,
      @NonNull AppCompatImageView imageVideo, @NonNull RelativeLayout mainContainer,
      @NonNull ImageView pImage, @NonNull RelativeLayout popupImage,
      @NonNull NestedScrollView scroll, @NonNull ComposeView sourceType,
      @NonNull ComposeView subTitleComposeComponents, @NonNull ComposeView summary,
      @NonNull TextView title, @NonNull RelativeLayout topNativeContainer,
      @NonNull ComposeView zoomImage) {
    this.rootView = rootView;
    this.DetailShareBlockView2 = DetailShareBlockView2;
    this.advContainer = advContainer;
    this.bannerContainer = bannerContainer;
    this.body = body;
    this.container = container;
    this.detailNextcontroller1 = detailNextcontroller1;
    this.detailNextcontroller2 = detailNextcontroller2;
    this.detailView = detailView;
    this.image = image;
    this.imageContainer = imageContainer;
    this.imageFull = imageFull;
    this.imageVideo = imageVideo;
    this.mainContainer = mainContainer;
    this.pImage = pImage;
    this.popupImage = popupImage;
    this.scroll = scroll;
    this.sourceType = sourceType;
    this.subTitleComposeComponents = subTitleComposeComponents;
    this.summary = summary;
    this.title = title;
    this.topNativeContainer = topNativeContainer;
    this.zoomImage = zoomImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Called with no parent, so the root gets no parent-derived layout parameters, and the caller
    // must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so a parent, if given, supplies only layout parameters.
    // The explicit addView then attaches the root; a null parent with attachToParent true fails
    // there before bind runs.
    View root = inflater.inflate(R.layout.fragment_detailview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching, so a break out of this labelled block
    // leaves id on the view that was missing. If only title were absent, the 18 lookups before it
    // would succeed and the exception would name title.
    missingId: {
      id = R.id.DetailShareBlockView_2;
      DetailShareBlockView DetailShareBlockView2 = ViewBindings.findChildViewById(rootView, id);
      if (DetailShareBlockView2 == null) {
        break missingId;
      }

      id = R.id.adv_container;
      LinearLayout advContainer = ViewBindings.findChildViewById(rootView, id);
      if (advContainer == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      // The root itself is the container view. findChildViewById searches only descendants, so the
      // root is cast instead, and the cast throws ClassCastException if the layout root is not a
      // RelativeLayout. container and rootView end up as the same object.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.detail_nextcontroller1;
      // Found as a plain View because it is the root of an included layout. Its children are bound
      // separately on the next line.
      View detailNextcontroller1 = ViewBindings.findChildViewById(rootView, id);
      if (detailNextcontroller1 == null) {
        break missingId;
      }
      // This nested bind runs before detail_nextcontroller2 is even looked up. Any exception it
      // throws leaves this method unchanged and is not turned into this method's missing-ID
      // message.
      DetailNextcontrollerBinding binding_detailNextcontroller1 = DetailNextcontrollerBinding.bind(detailNextcontroller1);

      id = R.id.detail_nextcontroller2;
      View detailNextcontroller2 = ViewBindings.findChildViewById(rootView, id);
      if (detailNextcontroller2 == null) {
        break missingId;
      }
      DetailNextcontrollerBinding binding_detailNextcontroller2 = DetailNextcontrollerBinding.bind(detailNextcontroller2);

      id = R.id.detailView;
      LinearLayout detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageFull;
      ImageView imageFull = ViewBindings.findChildViewById(rootView, id);
      if (imageFull == null) {
        break missingId;
      }

      id = R.id.image_video;
      // findChildViewById returns an unchecked generic result. If image_video were declared as
      // some other view class, this assignment would throw ClassCastException instead of reaching
      // the null check.
      AppCompatImageView imageVideo = ViewBindings.findChildViewById(rootView, id);
      if (imageVideo == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.p_image;
      ImageView pImage = ViewBindings.findChildViewById(rootView, id);
      if (pImage == null) {
        break missingId;
      }

      id = R.id.popup_image;
      RelativeLayout popupImage = ViewBindings.findChildViewById(rootView, id);
      if (popupImage == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.sourceType;
      ComposeView sourceType = ViewBindings.findChildViewById(rootView, id);
      if (sourceType == null) {
        break missingId;
      }

      id = R.id.subTitleComposeComponents;
      ComposeView subTitleComposeComponents = ViewBindings.findChildViewById(rootView, id);
      if (subTitleComposeComponents == null) {
        break missingId;
      }

      id = R.id.summary;
      ComposeView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topNativeContainer;
      RelativeLayout topNativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (topNativeContainer == null) {
        break missingId;
      }

      id = R.id.zoomImage;
      ComposeView zoomImage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImage == null) {
        break missingId;
      }

      // Arguments are matched by position only. The two DetailNextcontrollerBinding values share a
      // type, as do the three consecutive ComposeViews sourceType, subTitleComposeComponents and
      // summary, so swapping any of them would still compile but bind the wrong views.
      return new FragmentDetailviewBinding((RelativeLayout) rootView, DetailShareBlockView2,
          advContainer, bannerContainer, body, container, binding_detailNextcontroller1,
          binding_detailNextcontroller2, detailView, image, imageContainer, imageFull, imageVideo,
          mainContainer, pImage, popupImage, scroll, sourceType, subTitleComposeComponents, summary,
          title, topNativeContainer, zoomImage);
    }
    // getResourceName gives the full package:type/entry name of the missing ID, so the exception
    // message identifies the view without the raw number having to be looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
