/*
 * Binds the fragment_impostazioni layout, whose RelativeLayout root holds a banner frame, a
 * RecyclerView and an inner main container. inflate builds the tree and optionally attaches it,
 * then bind resolves the three children by id. bind stops at the first absent child with a
 * NullPointerException naming it. All references are final and fixed once in the private
 * constructor.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentImpostazioniBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Not searched for: bind sets it to the root, so it is the same view getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as RecyclerView; the binding only holds it and sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Private, so only bind creates instances, and only after all lookups succeed.
   */
  private FragmentImpostazioniBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RecyclerView listview, @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.listview = listview;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImpostazioniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImpostazioniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root, not the parent, which bind
    // needs; the parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_impostazioni, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImpostazioniBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The cast needs no id, so it sits between lookups without changing id; a non-RelativeLayout
      // root throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so rootView and container are one object.
      return new FragmentImpostazioniBinding((RelativeLayout) rootView, bannerContainer, container,
          listview, mainContainer);
    }
    // Reports the first failed id in lookup order, e.g. "Missing required view with ID:
    // com.taldario.natural_remedies:id/listview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
