/*
 * Typed access to the three required views of the activity_meditation_list_view layout: a
 * background image, a content frame and a toolbar. inflate builds the layout and passes its root
 * to bind. bind looks up each view by id, and the first one it cannot find leaves the labeled
 * block, which ends in a NullPointerException naming that id. A complete lookup goes to the
 * private constructor, and getRoot returns the outer RelativeLayout.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class ActivityMeditationListViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so only bind can construct an instance, after all three views have been found.
   */
  private ActivityMeditationListViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bgImage, @NonNull FrameLayout content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeditationListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeditationListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and the parent receives it through addView only when
    // attachToParent is true; that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_meditation_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeditationListViewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order bgImage, content, toolbar. If both content and toolbar are
    // missing, the error names content.
    missingId: {
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException if the layout's top
      // element is of another type.
      return new ActivityMeditationListViewBinding((RelativeLayout) rootView, bgImage, content,
          toolbar);
    }
    // id still holds the value of the failed lookup, so the message names that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
