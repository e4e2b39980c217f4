/*
 * Binds the layout that holds one short description text. inflate builds the layout unattached,
 * adds it to the parent only on request, and passes the root to bind. bind requires that single
 * child by id and a LinearLayout root. A missing child leaves the labeled block and throws with
 * the id's resource name.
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

/**
 * A view binding class for the layout file adv_detail_inside.xml
 */
public final class AdvDetailInsideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView insideShortDesc;

  private AdvDetailInsideBinding(@NonNull LinearLayout rootView,
      @NonNull TextView insideShortDesc) {
    this.rootView = rootView;
    this.insideShortDesc = insideShortDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvDetailInsideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvDetailInsideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the layout params come from it while the add stays under
    // attachToParent.
    View root = inflater.inflate(R.layout.adv_detail_inside, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvDetailInsideBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.inside_short_desc;
      TextView insideShortDesc = ViewBindings.findChildViewById(rootView, id);
      if (insideShortDesc == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException at this cast.
      return new AdvDetailInsideBinding((LinearLayout) rootView, insideShortDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
