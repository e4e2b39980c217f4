/*
 * Wraps the root of the activity_mind_games_view layout, a RelativeLayout that exposes no child
 * views. inflate builds the tree, and bind only casts the root and keeps it for getRoot.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldario.natural_remedies.R;

public final class ActivityMindGamesViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityMindGamesViewBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindGamesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindGamesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; attaching happens by hand,
    // and a true flag with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_mind_games_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindGamesViewBinding bind(@NonNull View rootView) {
    // Rejects null with a NullPointerException carrying the parameter name before the cast is
    // tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    return new ActivityMindGamesViewBinding((RelativeLayout) rootView);
  }
}
