/*
 * Binds the activity_mind_games_memory_image layout. Its RelativeLayout root contains a GameView
 * from the game package, along with a time_left text view, a progress bar, a banner container, a
 * background image and a toolbar. inflate builds the tree and hands the root to bind, which
 * resolves each child by id in a fixed order. bind throws on the first absent child and otherwise
 * returns an object whose fields point into that tree.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.game.mind_games.GameView;
import com.taldario.natural_remedies.R;

public final class ActivityMindGamesMemoryImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout constraintLayout;

  /**
   * This field is filled with the root itself rather than found by id, so it is the same object
   * getRoot() returns.
   */
  @NonNull
  public final RelativeLayout containerView;

  /**
   * The lookup's generic result is cast to GameView at assignment. A view with this id that is of
   * another class fails with ClassCastException.
   */
  @NonNull
  public final GameView gameView;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final Toolbar toolbar;

  private ActivityMindGamesMemoryImageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView bgImage,
      @NonNull RelativeLayout constraintLayout, @NonNull RelativeLayout containerView,
      @NonNull GameView gameView, @NonNull LinearLayout infoContainer,
      @NonNull ProgressBar loading, @NonNull TextView timeLeft, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bgImage = bgImage;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
    this.gameView = gameView;
    this.infoContainer = infoContainer;
    this.loading = loading;
    this.timeLeft = timeLeft;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindGamesMemoryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ActivityMindGamesMemoryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mind_games_memory_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindGamesMemoryImageBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Here the root is reused directly. Because id is left at the constraintLayout value until
      // the next assignment, the reported missing id is never this one.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.game_view;
      GameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.info_container;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityMindGamesMemoryImageBinding((RelativeLayout) rootView, bannerContainer,
          bgImage, constraintLayout, containerView, gameView, infoContainer, loading, timeLeft,
          toolbar);
    }
    // For example, a tree lacking the time_left view breaks out right after id was set to
    // R.id.time_left, so the exception names that entry and the toolbar lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
