/*
 * Binds the fragment_scienza layout. inflate builds the tree and passes its root to bind, which
 * resolves bannerContainer, listview and main_container in that order. bind returns an instance
 * holding them or throws naming the first one absent. The root must be a RelativeLayout and is
 * stored as both rootView and container.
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

public final class FragmentScienzaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final RelativeLayout mainContainer;

  private FragmentScienzaBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentScienzaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScienzaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    // Either way the inflater sees parent only to build layout params.
    View root = inflater.inflate(R.layout.fragment_scienza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScienzaBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // This cast is reached only once bannerContainer exists. A root of another type that also
      // lacks bannerContainer therefore reports the missing view, not a ClassCastException.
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

      return new FragmentScienzaBinding((RelativeLayout) rootView, bannerContainer, container,
          listview, mainContainer);
    }
    // Example: with bannerContainer present but listview absent, id is R.id.listview, and its
    // resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
