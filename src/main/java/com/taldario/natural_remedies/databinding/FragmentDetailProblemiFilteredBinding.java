/*
 * Gives typed access to the banner frame, containers and ViewPager of the
 * fragment_detail_problemi_filtered layout. Whether it is reached through inflate or called
 * directly, bind checks every required child and returns only a complete object. Otherwise it
 * throws, naming the first absent ID.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.taldario.natural_remedies.R;

public final class FragmentDetailProblemiFilteredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ViewPager pager;

  private FragmentDetailProblemiFilteredBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RelativeLayout mainContainer, @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.mainContainer = mainContainer;
    this.pager = pager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailProblemiFilteredBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must attach getRoot() to a view hierarchy before it
    // can be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailProblemiFilteredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_problemi_filtered, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailProblemiFilteredBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is bannerContainer, then main_container, then pager, and it decides which
    // ID the error reports. With main_container and pager both missing, the message names
    // main_container.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // This view is not searched for, since findChildViewById looks only at descendants. The cast
      // fails with ClassCastException unless the inflated root is a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new FragmentDetailProblemiFilteredBinding((RelativeLayout) rootView, bannerContainer,
          container, mainContainer, pager);
    }
    // Reached only through a break, while id still holds the ID whose lookup returned null.
    // getResourceName turns that ID into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
