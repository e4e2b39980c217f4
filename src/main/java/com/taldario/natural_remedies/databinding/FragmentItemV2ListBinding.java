/*
 * Binds the fragment_item_v2_list layout: a RelativeLayout root holding a list view, a loading
 * panel, a no-results box with its text, and a side RecyclerView. inflate builds that tree and
 * passes its root to bind. bind resolves the five children in declaration order and throws
 * NullPointerException naming the first one absent. Unlike the other bindings here, the root has
 * no field of its own and is exposed only through getRoot.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentItemV2ListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers must cast it before using any list-specific methods; bind
   * checks only that some view has the id.
   */
  @NonNull
  public final View listview;

  @NonNull
  public final RelativeLayout loadingPanel2;

  @NonNull
  public final RelativeLayout noResBox;

  /**
   * Found by its own lookup from the root, not read from inside noResBox, so bind does not require
   * the two to be nested.
   */
  @NonNull
  public final TextView noResText;

  @NonNull
  public final RecyclerView sideView;

  /**
   * Private, so each instance comes from bind after all five lookups have returned non-null.
   */
  private FragmentItemV2ListBinding(@NonNull RelativeLayout rootView, @NonNull View listview,
      @NonNull RelativeLayout loadingPanel2, @NonNull RelativeLayout noResBox,
      @NonNull TextView noResText, @NonNull RecyclerView sideView) {
    this.rootView = rootView;
    this.listview = listview;
    this.loadingPanel2 = loadingPanel2;
    this.noResBox = noResBox;
    this.noResText = noResText;
    this.sideView = sideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemV2ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemV2ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root, not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_item_v2_list, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemV2ListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The root is never cast inside the block, so the only cast happens at the return, after every
    // lookup succeeded.
    missingId: {
      id = R.id.listview;
      // Declared as plain View, so findChildViewById accepts whatever view type carries this id.
      View listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.loading_panel_2;
      RelativeLayout loadingPanel2 = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel2 == null) {
        break missingId;
      }

      id = R.id.no_res_box;
      RelativeLayout noResBox = ViewBindings.findChildViewById(rootView, id);
      if (noResBox == null) {
        break missingId;
      }

      id = R.id.no_res_text;
      TextView noResText = ViewBindings.findChildViewById(rootView, id);
      if (noResText == null) {
        break missingId;
      }

      id = R.id.side_view;
      RecyclerView sideView = ViewBindings.findChildViewById(rootView, id);
      if (sideView == null) {
        break missingId;
      }

      return new FragmentItemV2ListBinding((RelativeLayout) rootView, listview, loadingPanel2,
          noResBox, noResText, sideView);
    }
    // Message uses the full resource name, e.g. "Missing required view with ID:
    // com.taldario.natural_remedies:id/side_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
