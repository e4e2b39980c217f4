/*
 * Binds the detailshareblockview_layout layout, whose LinearLayout root holds three
 * DetailShareBlockViewSingleButton views. inflate builds the tree, adds it to a parent only when
 * asked, and relies on bind for the lookups. bind looks up the three ids in field order and
 * returns the binding, or throws on the first id it cannot find.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.DetailShareBlockViewSingleButton;
import com.taldario.natural_remedies.R;

public final class DetailshareblockviewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each button field has the app's own view type, so the layout must declare that class for the
   * id. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DetailShareBlockViewSingleButton facebook;

  @NonNull
  public final DetailShareBlockViewSingleButton pinterest;

  @NonNull
  public final DetailShareBlockViewSingleButton whatsapp;

  private DetailshareblockviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DetailShareBlockViewSingleButton facebook,
      @NonNull DetailShareBlockViewSingleButton pinterest,
      @NonNull DetailShareBlockViewSingleButton whatsapp) {
    this.rootView = rootView;
    this.facebook = facebook;
    this.pinterest = pinterest;
    this.whatsapp = whatsapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailshareblockviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller must add getRoot() to a hierarchy to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailshareblockviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.detailshareblockview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailshareblockviewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.facebook;
      // The first missing id of the three, in this order, is the one reported.
      DetailShareBlockViewSingleButton facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.pinterest;
      DetailShareBlockViewSingleButton pinterest = ViewBindings.findChildViewById(rootView, id);
      if (pinterest == null) {
        break missingId;
      }

      id = R.id.whatsapp;
      DetailShareBlockViewSingleButton whatsapp = ViewBindings.findChildViewById(rootView, id);
      if (whatsapp == null) {
        break missingId;
      }

      // The cast throws unless the bound view is a LinearLayout.
      return new DetailshareblockviewLayoutBinding((LinearLayout) rootView, facebook, pinterest,
          whatsapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full name from getResourceName, so the failing id appears by name
    // rather than as a number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
