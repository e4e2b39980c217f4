/*
 * Wraps the root of the activity_relaxing_music_chooser layout, a ConstraintLayout. No child is
 * looked up, so bind succeeds for any ConstraintLayout whatever it contains, and getRoot returns
 * that same view.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.taldario.natural_remedies.R;

public final class ActivityRelaxingMusicChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityRelaxingMusicChooserBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelaxingMusicChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelaxingMusicChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflate so the layout root is returned; a true flag with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.activity_relaxing_music_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelaxingMusicChooserBinding bind(@NonNull View rootView) {
    // Fails with a NullPointerException naming the parameter before the cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityRelaxingMusicChooserBinding((ConstraintLayout) rootView);
  }
}
