/*
 * Binds the box_menu_vertical layout, exposing its one child, a BoxMenuVertical found under the id
 * box_menu, beside the RelativeLayout root. The inflate overloads inflate without attaching, add
 * the root to the parent only when asked, and pass it to bind. bind throws a NullPointerException
 * naming box_menu if that child is absent.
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
import com.taldario.utilities.BoxMenuVertical;

public final class BoxMenuVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BoxMenuVertical boxMenu;

  private BoxMenuVerticalBinding(@NonNull RelativeLayout rootView, @NonNull BoxMenuVertical boxMenu) {
    this.rootView = rootView;
    this.boxMenu = boxMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxMenuVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxMenuVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching is left to the explicit step below.
    View root = inflater.inflate(R.layout.box_menu_vertical, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxMenuVerticalBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.box_menu;
      // findChildViewById is generic, so the cast to BoxMenuVertical happens at this assignment,
      // and a view with this id but a different class fails here with ClassCastException instead
      // of the null branch.
      BoxMenuVertical boxMenu = ViewBindings.findChildViewById(rootView, id);
      if (boxMenu == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout.
      return new BoxMenuVerticalBinding((RelativeLayout) rootView, boxMenu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
