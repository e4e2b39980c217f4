/*
 * Collects the views of the detail_popup_source layout under its LinearLayout root: a
 * RelativeLayout header, an AppCompatImageView with id close, an ImageView, a title TextView and a
 * body TextView. inflate creates the tree detached from any parent, adds it only when
 * attachToParent is true, and delegates to bind. bind resolves the five ids one after another and
 * returns a binding only if all are present; otherwise it throws, naming the first absent id.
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

public final class DetailPopupSourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field is typed as AppCompatImageView, so the layout must use that class or a subclass for
   * this id. A plain ImageView makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView text;

  private DetailPopupSourceBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView close, @NonNull RelativeLayout header, @NonNull ImageView icon,
      @NonNull TextView popupTitle, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.header = header;
    this.icon = icon;
    this.popupTitle = popupTitle;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPopupSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPopupSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params match it; attaching happens next, by hand.
    View root = inflater.inflate(R.layout.detail_popup_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPopupSourceBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of checks decides which id is named when several are missing: close, header, icon,
    // popupTitle, then text.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DetailPopupSourceBinding((LinearLayout) rootView, close, header, icon, popupTitle,
          text);
    }
    // getResourceName gives "package:type/entry", e.g.
    // "com.taldario.natural_remedies:id/close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
