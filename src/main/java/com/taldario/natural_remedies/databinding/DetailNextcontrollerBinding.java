/*
 * Gives typed access to a LinearLayout-rooted layout with two mirrored groups, each made of a
 * RelativeLayout, an AppCompatImageView and a TextView. Callers either use inflate, which creates
 * the tree from detail_nextcontroller, attaches it on request and passes it to bind, or call bind
 * directly on a tree they already have. bind checks the six ids in order, the left group before
 * the right, and stops at the first one it cannot find.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class DetailNextcontrollerBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, so callers can use it without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView leftArrow;

  @NonNull
  public final RelativeLayout leftButton;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final RelativeLayout rightButton;

  @NonNull
  public final TextView rightText;

  private DetailNextcontrollerBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView leftArrow, @NonNull RelativeLayout leftButton,
      @NonNull TextView leftText, @NonNull AppCompatImageView rightArrow,
      @NonNull RelativeLayout rightButton, @NonNull TextView rightText) {
    this.rootView = rootView;
    this.leftArrow = leftArrow;
    this.leftButton = leftButton;
    this.leftText = leftText;
    this.rightArrow = rightArrow;
    this.rightButton = rightButton;
    this.rightText = rightText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailNextcontrollerBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent, and its root layout attributes are not applied until it is added
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailNextcontrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detail_nextcontroller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailNextcontrollerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // A failed lookup leaves id set to that view's id, so the message below names it. For example,
    // with leftArrow and rightText both missing, only leftArrow is reported.
    missingId: {
      id = R.id.leftArrow;
      AppCompatImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.leftButton;
      RelativeLayout leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.leftText;
      TextView leftText = ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      AppCompatImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.rightButton;
      RelativeLayout rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      // Every argument is non-null here, because each null case left the labeled block above.
      return new DetailNextcontrollerBinding((LinearLayout) rootView, leftArrow, leftButton,
          leftText, rightArrow, rightButton, rightText);
    }
    // Resolves id through the root's Resources, for example to
    // "com.taldario.natural_remedies:id/leftArrow".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
