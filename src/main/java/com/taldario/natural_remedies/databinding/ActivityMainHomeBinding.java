package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * Binding for the activity_main_home layout: the DrawerLayout root (drawerLayout) with the toolbar,
 * the fragment container and the stub of the home placeholder.
 */
public final class ActivityMainHomeBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ViewStub fragmentHomeV3Placeholder;

  @NonNull
  public final FrameLayout theContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMainHomeBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ViewStub fragmentHomeV3Placeholder,
      @NonNull FrameLayout theContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.fragmentHomeV3Placeholder = fragmentHomeV3Placeholder;
    this.theContent = theContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.fragment_home_v3_placeholder;
      ViewStub fragmentHomeV3Placeholder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeV3Placeholder == null) {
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

      return new ActivityMainHomeBinding((DrawerLayout) rootView, drawerLayout,
          fragmentHomeV3Placeholder, theContent, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
