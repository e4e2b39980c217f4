/*
 * Binds the fragment_problemi layout, whose main list is a FastScrollRecyclerView next to a plain
 * RecyclerView, side_view. inflate builds the tree and passes the root to bind. bind requires
 * bannerContainer, listview, main_container and side_view, and treats main_container_content as
 * optional. It returns an instance or throws with the first required id that is absent. The root
 * must be a RelativeLayout and is stored as both rootView and container.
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
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public final class FragmentProblemiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FastScrollRecyclerView listview;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * The only nullable field. It stays null when the inflated layout has no main_container_content,
   * so callers must check it before use.
   */
  @Nullable
  public final RelativeLayout mainContainerContent;

  @NonNull
  public final RecyclerView sideView;

  private FragmentProblemiBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull FastScrollRecyclerView listview, @NonNull RelativeLayout mainContainer,
      @Nullable RelativeLayout mainContainerContent, @NonNull RecyclerView sideView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.listview = listview;
    this.mainContainer = mainContainer;
    this.mainContainerContent = mainContainerContent;
    this.sideView = sideView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProblemiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProblemiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    // Otherwise parent only informs the layout params the inflater builds.
    View root = inflater.inflate(R.layout.fragment_problemi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProblemiBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.listview;
      // The view with id listview must be a FastScrollRecyclerView. The generic result of
      // findChildViewById is cast to that type on assignment, so a plain RecyclerView there would
      // throw ClassCastException.
      FastScrollRecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // id is not assigned here because absence is not an error. A missing view yields null, and
      // the method carries on to side_view.
      RelativeLayout mainContainerContent = ViewBindings.findChildViewById(rootView, R.id.main_container_content);

      id = R.id.side_view;
      RecyclerView sideView = ViewBindings.findChildViewById(rootView, id);
      if (sideView == null) {
        break missingId;
      }

      return new FragmentProblemiBinding((RelativeLayout) rootView, bannerContainer, container,
          listview, mainContainer, mainContainerContent, sideView);
    }
    // Example: if bannerContainer, listview and main_container are found but side_view is not, id
    // holds R.id.side_view. main_container_content can never be the name in this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
