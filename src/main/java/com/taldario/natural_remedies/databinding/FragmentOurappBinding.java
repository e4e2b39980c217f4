/*
 * Binds the fragment_ourapp layout: a RelativeLayout root with a banner frame, a RecyclerView
 * list, an inner main container and a toolbar placeholder. inflate builds the tree and passes its
 * root to bind. bind checks the four children in a fixed order and throws NullPointerException
 * naming the first one absent; if all are present it builds a binding whose fields cannot change.
 * The root is reachable both as container and through getRoot.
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

public final class FragmentOurappBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Not looked up by id: bind stores the root here, so container and getRoot are one object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * Resolved like the other children; bind neither fills it nor checks what it holds.
   */
  @NonNull
  public final RelativeLayout toolbarPlaceholder;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup succeeded.
   */
  private FragmentOurappBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RecyclerView listview, @NonNull RelativeLayout mainContainer,
      @NonNull RelativeLayout toolbarPlaceholder) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.listview = listview;
    this.mainContainer = mainContainer;
    this.toolbarPlaceholder = toolbarPlaceholder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOurappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOurappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, reaches bind; the parent still
    // supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_ourapp, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOurappBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // No lookup here, so id is left at bannerContainer's value; a root that is not a
      // RelativeLayout throws ClassCastException instead of the message below.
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

      id = R.id.toolbarPlaceholder;
      RelativeLayout toolbarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlaceholder == null) {
        break missingId;
      }

      // rootView and container receive the same root object.
      return new FragmentOurappBinding((RelativeLayout) rootView, bannerContainer, container,
          listview, mainContainer, toolbarPlaceholder);
    }
    // id holds the failed lookup, e.g. "Missing required view with ID:
    // com.taldario.natural_remedies:id/toolbarPlaceholder".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
