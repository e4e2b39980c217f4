/*
 * Gives typed access to the views of the shop_detail_not_available_prompt layout. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds input and title by id and
 * exposes the root a second time as layoutRoot, then builds the binding. If either view is
 * missing, it throws with that view's name.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file shop_detail_not_available_prompt.xml
 */
public final class ShopDetailNotAvailablePromptBinding implements ViewBinding {
  /** The root provided to this binding class */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after both lookups succeed.
   */
  private ShopDetailNotAvailablePromptBinding(@NonNull LinearLayout rootView,
      @NonNull EditText input, @NonNull LinearLayout layoutRoot, @NonNull TextView title) {
    this.rootView = rootView;
    this.input = input;
    this.layoutRoot = layoutRoot;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopDetailNotAvailablePromptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopDetailNotAvailablePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout's root; addView below attaches it on
    // request.
    View root = inflater.inflate(R.layout.shop_detail_not_available_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopDetailNotAvailablePromptBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      // id holds the current lookup so that a break reports exactly the view that was missing.
      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // layoutRoot is the root itself, cast rather than looked up, so it can never be missing and
      // is the same object as getRoot(). Because this cast follows the input lookup, a missing
      // input is reported before a wrong root type is detected.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ShopDetailNotAvailablePromptBinding((LinearLayout) rootView, input, layoutRoot,
          title);
    }
    // Turns the recorded id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
