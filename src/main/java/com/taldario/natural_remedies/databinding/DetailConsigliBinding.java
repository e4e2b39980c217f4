/*
 * Binds the detail_consigli layout, exposing its single textView beside the LinearLayout root. The
 * inflate overloads inflate without attaching, add the root to the parent only on request, and
 * pass it to bind. bind throws a NullPointerException naming textView if that view cannot be
 * found.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class DetailConsigliBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  private DetailConsigliBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailConsigliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailConsigliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only shapes the layout parameters and the add below
    // does the attaching.
    View root = inflater.inflate(R.layout.detail_consigli, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; the one-argument overload always passes
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailConsigliBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.textView;
      // A null result sends control past the block with id still naming textView.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Unlike most of the other bindings, this root is cast to LinearLayout, so a layout with
      // another root type fails here with ClassCastException.
      return new DetailConsigliBinding((LinearLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
