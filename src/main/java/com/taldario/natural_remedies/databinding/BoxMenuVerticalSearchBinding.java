/*
 * Binds the box_menu_vertical_search layout, exposing the BoxMenuVertical_Search view under the id
 * box_menu beside the RelativeLayout root. The inflate overloads inflate without attaching, add
 * the root to the parent only on request, and pass it to bind. bind throws a NullPointerException
 * naming box_menu if that child cannot be found.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;
import com.taldario.utilities.BoxMenuVertical_Search;

public final class BoxMenuVerticalSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoxMenuVertical_Search boxMenu;

  private BoxMenuVerticalSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull BoxMenuVertical_Search boxMenu) {
    this.rootView = rootView;
    this.boxMenu = boxMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxMenuVerticalSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxMenuVerticalSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives root layout parameters suited to the parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.box_menu_vertical_search, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxMenuVerticalSearchBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.box_menu;
      // The id is shared with the plain vertical menu layout, but the value is cast to
      // BoxMenuVertical_Search here, so a view of another class under this id causes a
      // ClassCastException rather than the missing-id exception.
      BoxMenuVertical_Search boxMenu = ViewBindings.findChildViewById(rootView, id);
      if (boxMenu == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root.
      return new BoxMenuVerticalSearchBinding((RelativeLayout) rootView, boxMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
