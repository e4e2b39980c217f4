/*
 * Wraps a layout whose root is itself a GameView in a binding with one typed field. inflate builds
 * the view from R.layout.activity_mind_games_memory_matrix_viewstub and passes it to bind, which
 * does no child lookups and only casts the root.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldario.game.mind_games.GameView;
import com.taldario.natural_remedies.R;

public final class ActivityMindGamesMemoryMatrixViewstubBinding implements ViewBinding {
  @NonNull
  private final GameView rootView;

  @NonNull
  public final GameView gameView;

  private ActivityMindGamesMemoryMatrixViewstubBinding(@NonNull GameView rootView,
      @NonNull GameView gameView) {
    this.rootView = rootView;
    this.gameView = gameView;
  }

  @Override
  @NonNull
  public GameView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindGamesMemoryMatrixViewstubBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindGamesMemoryMatrixViewstubBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mind_games_memory_matrix_viewstub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindGamesMemoryMatrixViewstubBinding bind(@NonNull View rootView) {
    // Checked explicitly because, with no child lookup, nothing else would fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the bound view, so gameView and getRoot() are the same object; a root of any
    // other class throws ClassCastException.
    GameView gameView = (GameView) rootView;

    return new ActivityMindGamesMemoryMatrixViewstubBinding((GameView) rootView, gameView);
  }
}
