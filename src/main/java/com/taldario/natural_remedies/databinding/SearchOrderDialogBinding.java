/*
 * Gives typed access to the views of the search_order_dialog layout, so callers use fields instead
 * of repeated id lookups. Both inflate overloads lead to the three-argument one, which inflates
 * the layout and passes its root to bind. bind looks up all ten child views by id and throws if
 * any is absent, and only then calls the private constructor. A binding therefore exists only with
 * every field set, and the final fields keep pointing at the same views.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file search_order_dialog.xml
 */
public final class SearchOrderDialogBinding implements ViewBinding {
  /** The root provided to this binding class */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final RelativeLayout featureButton;

  @NonNull
  public final TextView featuresButtonTitle;

  @NonNull
  public final AppCompatImageView featuresLogo;

  @NonNull
  public final LinearLayout optionDefault;

  @NonNull
  public final ImageView optionDefaultImg;

  @NonNull
  public final TextView optionDefaultText;

  @NonNull
  public final LinearLayout optionTime;

  @NonNull
  public final ImageView optionTimeImg;

  @NonNull
  public final TextView optionTimeText;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * constructor stores them without checking again.
   */
  private SearchOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull RelativeLayout featureButton,
      @NonNull TextView featuresButtonTitle, @NonNull AppCompatImageView featuresLogo,
      @NonNull LinearLayout optionDefault, @NonNull ImageView optionDefaultImg,
      @NonNull TextView optionDefaultText, @NonNull LinearLayout optionTime,
      @NonNull ImageView optionTimeImg, @NonNull TextView optionTimeText) {
    this.rootView = rootView;
    this.close = close;
    this.featureButton = featureButton;
    this.featuresButtonTitle = featuresButtonTitle;
    this.featuresLogo = featuresLogo;
    this.optionDefault = optionDefault;
    this.optionDefaultImg = optionDefaultImg;
    this.optionDefaultText = optionDefaultText;
    this.optionTime = optionTime;
    this.optionTimeImg = optionTimeImg;
    this.optionTimeText = optionTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, held as a LinearLayout after the cast done when
    // the binding was built.
    return rootView;
  }

  @NonNull
  public static SearchOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root, so the root's
    // layout attributes from the XML are not applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attachToParent is true. The parent only lets LayoutInflater build
    // the root's layout params. Inflating with attachment would return the parent instead of the
    // layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.search_order_dialog, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchOrderDialogBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found. Only
    // the first missing view in this order is reported: if optionTimeImg and optionTimeText are
    // both absent, the message names optionTimeImg.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.featureButton;
      RelativeLayout featureButton = ViewBindings.findChildViewById(rootView, id);
      if (featureButton == null) {
        break missingId;
      }

      id = R.id.featuresButtonTitle;
      TextView featuresButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuresButtonTitle == null) {
        break missingId;
      }

      id = R.id.featuresLogo;
      AppCompatImageView featuresLogo = ViewBindings.findChildViewById(rootView, id);
      if (featuresLogo == null) {
        break missingId;
      }

      id = R.id.optionDefault;
      LinearLayout optionDefault = ViewBindings.findChildViewById(rootView, id);
      if (optionDefault == null) {
        break missingId;
      }

      id = R.id.optionDefaultImg;
      ImageView optionDefaultImg = ViewBindings.findChildViewById(rootView, id);
      if (optionDefaultImg == null) {
        break missingId;
      }

      id = R.id.optionDefaultText;
      TextView optionDefaultText = ViewBindings.findChildViewById(rootView, id);
      if (optionDefaultText == null) {
        break missingId;
      }

      id = R.id.optionTime;
      LinearLayout optionTime = ViewBindings.findChildViewById(rootView, id);
      if (optionTime == null) {
        break missingId;
      }

      id = R.id.optionTimeImg;
      ImageView optionTimeImg = ViewBindings.findChildViewById(rootView, id);
      if (optionTimeImg == null) {
        break missingId;
      }

      id = R.id.optionTimeText;
      TextView optionTimeText = ViewBindings.findChildViewById(rootView, id);
      if (optionTimeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type fails here with ClassCastException,
      // not the missing-view error.
      return new SearchOrderDialogBinding((LinearLayout) rootView, close, featureButton,
          featuresButtonTitle, featuresLogo, optionDefault, optionDefaultImg, optionDefaultText,
          optionTime, optionTimeImg, optionTimeText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
