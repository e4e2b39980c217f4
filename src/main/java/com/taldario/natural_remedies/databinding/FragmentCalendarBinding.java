/*
 * Binds the fragment_calendar layout: a RelativeLayout root with an ImageView, a FrameLayout, a
 * RecyclerView and an inner RelativeLayout. bind resolves those four children by ID and uses the
 * root itself as container, then the private constructor stores them. Both inflate overloads
 * inflate the layout and pass its root to bind. Any missing child ends the sequence with an
 * exception naming that child's ID.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView BgImage;

  /**
   * Looked up as a FrameLayout, so a different view class under R.id.bannerContainer fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * The root view itself, so container and getRoot() refer to one object.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * A RecyclerView shows no items until the caller gives it an adapter.
   */
  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final RelativeLayout mainContainer;

  private FragmentCalendarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView BgImage,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RecyclerView listview, @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.BgImage = BgImage;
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
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives this root. The root is added to parent only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves id at the first absent view in the order BgImage, bannerContainer, listview,
    // main_container. For example, with no banner container the message names bannerContainer, and
    // the root cast below is never reached.
    missingId: {
      id = R.id.BgImage;
      ImageView BgImage = ViewBindings.findChildViewById(rootView, id);
      if (BgImage == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // The root cast sits between lookups, so a wrong root type surfaces as ClassCastException
      // only after BgImage and bannerContainer were found.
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

      return new FragmentCalendarBinding((RelativeLayout) rootView, BgImage, bannerContainer,
          container, listview, mainContainer);
    }
    // Reached only by a break, so id always holds one of the four looked-up IDs, never the root's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
