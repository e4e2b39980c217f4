/*
 * Wraps the activity_sudoku_game_help_pointer layout, whose binding holds only its root
 * RelativeLayout because no child views are looked up. inflate builds the tree and bind only
 * checks it for null and casts it, so those are the only ways binding can fail.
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

/**
 * Classe di binding per il layout activity_sudoku_game_help_pointer.
 * Implementa il pattern ViewBinding per un accesso tipizzato alle view del layout.
 */

public final class ActivitySudokuGameHelpPointerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivitySudokuGameHelpPointerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySudokuGameHelpPointerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySudokuGameHelpPointerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sudoku_game_help_pointer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySudokuGameHelpPointerBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null would succeed, so
    // without this check getRoot could return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root of the given tree is not a RelativeLayout.
    return new ActivitySudokuGameHelpPointerBinding((RelativeLayout) rootView);
  }
}
