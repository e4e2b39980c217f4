package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * Binding for the activity_main_light layout: the FrameLayout root (appContainer) with the stubs of
 * the background image and of the home layout, and the consent loading cover.
 */
public final class ActivityMainLightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewStub activityMainHome;

  @NonNull
  public final FrameLayout appContainer;

  @NonNull
  public final RelativeLayout gdprLoadingContainer;

  @NonNull
  public final ViewStub imageBgStub;

  private ActivityMainLightBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub activityMainHome, @NonNull FrameLayout appContainer,
      @NonNull RelativeLayout gdprLoadingContainer, @NonNull ViewStub imageBgStub) {
    this.rootView = rootView;
    this.activityMainHome = activityMainHome;
    this.appContainer = appContainer;
    this.gdprLoadingContainer = gdprLoadingContainer;
    this.imageBgStub = imageBgStub;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainLightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainLightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainLightBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_main_home;
      ViewStub activityMainHome = ViewBindings.findChildViewById(rootView, id);
      if (activityMainHome == null) {
        break missingId;
      }

      FrameLayout appContainer = (FrameLayout) rootView;

      id = R.id.gdprLoadingContainer;
      RelativeLayout gdprLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (gdprLoadingContainer == null) {
        break missingId;
      }

      id = R.id.image_bg_stub;
      ViewStub imageBgStub = ViewBindings.findChildViewById(rootView, id);
      if (imageBgStub == null) {
        break missingId;
      }

      return new ActivityMainLightBinding((FrameLayout) rootView, activityMainHome, appContainer,
          gdprLoadingContainer, imageBgStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
