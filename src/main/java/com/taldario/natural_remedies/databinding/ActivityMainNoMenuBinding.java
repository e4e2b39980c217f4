/*
 * Binds the views of the activity_main_no_menu layout, whose RelativeLayout root holds two
 * ViewStubs, a FrameLayout and a Toolbar. Callers either go through an inflate overload, which
 * builds the tree and ends in bind, or pass an existing root straight to bind. bind resolves each
 * child by id and returns an object that exposes them as final fields.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class ActivityMainNoMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field holds the ViewStub itself. Once a stub is inflated it is removed from the hierarchy,
   * so this reference keeps pointing at the detached stub and not at the views it produced.
   */
  @NonNull
  public final ViewStub helpLayout;

  @NonNull
  public final ViewStub imageBgStub;

  @NonNull
  public final FrameLayout theContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainNoMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub helpLayout, @NonNull ViewStub imageBgStub,
      @NonNull FrameLayout theContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.helpLayout = helpLayout;
    this.imageBgStub = imageBgStub;
    this.theContent = theContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainNoMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only for layout parameters, and the root is attached by hand
   * afterwards. When attachToParent is true, parent must be non-null, or addView throws.
   */
  @NonNull
  public static ActivityMainNoMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_no_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainNoMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.helpLayout;
      ViewStub helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.image_bg_stub;
      ViewStub imageBgStub = ViewBindings.findChildViewById(rootView, id);
      if (imageBgStub == null) {
        break missingId;
      }

      id = R.id.the_content;
      FrameLayout theContent = ViewBindings.findChildViewById(rootView, id);
      if (theContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root class fails here
      // with ClassCastException.
      return new ActivityMainNoMenuBinding((RelativeLayout) rootView, helpLayout, imageBgStub,
          theContent, toolbar);
    }
    // id still holds the value assigned just before the failed lookup. For example, a tree without
    // the toolbar breaks out after id was set to R.id.toolbar, so that name ends up in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
