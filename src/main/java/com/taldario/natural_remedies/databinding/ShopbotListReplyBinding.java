/*
 * Gives typed access to the views of the shopbot_list_reply layout, a button and a text view under
 * a LinearLayout root. The inflate overloads inflate the layout and pass its root to bind. bind
 * finds both views by id and builds the binding only if both exist; otherwise it throws, naming
 * the missing one.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file shopbot_list_reply.xml
 */
public final class ShopbotListReplyBinding implements ViewBinding {
  /** The root provided to this binding class */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button test;

  @NonNull
  public final TextView text;

  /**
   * Private; only bind creates instances, with both views already found.
   */
  private ShopbotListReplyBinding(@NonNull LinearLayout rootView, @NonNull Button test,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.test = test;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopbotListReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopbotListReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the layout's root; addView below attaches it on request.
    View root = inflater.inflate(R.layout.shopbot_list_reply, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopbotListReplyBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      // The lookup order fixes which id is reported: if both views are absent, the message names
      // test.
      id = R.id.test;
      Button test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a non-LinearLayout root with missing
      // children reports the missing view, not a ClassCastException.
      return new ShopbotListReplyBinding((LinearLayout) rootView, test, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
