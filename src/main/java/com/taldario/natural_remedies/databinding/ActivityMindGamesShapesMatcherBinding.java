/*
 * Binds the views of the shapes matcher screen layout to typed final fields for the activity that
 * shows it. inflate builds the tree from R.layout.activity_mind_games_shapes_matcher and passes
 * the root to bind, which finds each required child by ID, casts it and hands them all to the
 * private constructor. Many field names and IDs match the memory matrix binding, including the
 * stub ID activity_mind_games_memory_matrix_viewstub. This binding adds yes and no cards with
 * their labels, a game panel, a target info text and a plain centerShim view.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class ActivityMindGamesShapesMatcherBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot and identical to containerView.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the stub, not its inflated content; after inflation the stub is detached, so callers
   * must keep the View its inflate() returns.
   */
  @NonNull
  public final ViewStub activityMindGamesMemoryMatrixViewstub;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final CardView cardRiprova;

  /**
   * Typed only as View, so callers get no widget-specific methods without a cast.
   */
  @NonNull
  public final View centerShim;

  @NonNull
  public final RelativeLayout constraintLayout;

  /**
   * The root cast directly rather than a child found by ID, so it and getRoot() are one object.
   */
  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final LinearLayout gamePanel;

  @NonNull
  public final ViewStub helpLayout;

  @NonNull
  public final RelativeLayout infoContainer;

  @NonNull
  public final LinearLayout levelContainer;

  @NonNull
  public final TextView levelLabel;

  @NonNull
  public final TextView levelNumber;

  @NonNull
  public final ProgressBar loading;

  /**
   * The yes and no controls are bound as CardViews, with noLabel and yesLabel bound as separate
   * TextViews.
   */
  @NonNull
  public final CardView noButton;

  @NonNull
  public final TextView noLabel;

  @NonNull
  public final Button riprova;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final TextView targetInfo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView yesButton;

  @NonNull
  public final TextView yesLabel;

  /**
   * Private so that only bind creates instances, after checking each argument for null; it only
   * assigns fields.
   */
  private ActivityMindGamesShapesMatcherBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub activityMindGamesMemoryMatrixViewstub,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView bgImage,
      @NonNull CardView cardRiprova, @NonNull View centerShim,
      @NonNull RelativeLayout constraintLayout, @NonNull RelativeLayout containerView,
      @NonNull LinearLayout gamePanel, @NonNull ViewStub helpLayout,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout levelContainer,
      @NonNull TextView levelLabel, @NonNull TextView levelNumber, @NonNull ProgressBar loading,
      @NonNull CardView noButton, @NonNull TextView noLabel, @NonNull Button riprova,
      @NonNull TextView score, @NonNull LinearLayout scoreContainer, @NonNull TextView scoreLabel,
      @NonNull TextView targetInfo, @NonNull Toolbar toolbar, @NonNull CardView yesButton,
      @NonNull TextView yesLabel) {
    this.rootView = rootView;
    this.activityMindGamesMemoryMatrixViewstub = activityMindGamesMemoryMatrixViewstub;
    this.bannerContainer = bannerContainer;
    this.bgImage = bgImage;
    this.cardRiprova = cardRiprova;
    this.centerShim = centerShim;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
    this.gamePanel = gamePanel;
    this.helpLayout = helpLayout;
    this.infoContainer = infoContainer;
    this.levelContainer = levelContainer;
    this.levelLabel = levelLabel;
    this.levelNumber = levelNumber;
    this.loading = loading;
    this.noButton = noButton;
    this.noLabel = noLabel;
    this.riprova = riprova;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.scoreLabel = scoreLabel;
    this.targetInfo = targetInfo;
    this.toolbar = toolbar;
    this.yesButton = yesButton;
    this.yesLabel = yesLabel;
  }

  /**
   * Fulfils ViewBinding.getRoot with the RelativeLayout root, narrowing the return type so callers
   * need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindGamesShapesMatcherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes produce no LayoutParams and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindGamesShapesMatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a given parent is still used to build the root's LayoutParams, and
    // attaching happens below.
    View root = inflater.inflate(R.layout.activity_mind_games_shapes_matcher, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindGamesShapesMatcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every search, so a break leaves it holding the missing view's ID, and only
    // the first absent view in this order is reported. Example: with noButton and yesLabel both
    // missing, the break happens at noButton and the message names noButton.
    missingId: {
      id = R.id.activity_mind_games_memory_matrix_viewstub;
      // The generic result is cast on assignment, so a view with this ID but the wrong class
      // throws ClassCastException instead of the missing-view exception.
      ViewStub activityMindGamesMemoryMatrixViewstub = ViewBindings.findChildViewById(rootView, id);
      if (activityMindGamesMemoryMatrixViewstub == null) {
        break missingId;
      }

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

      id = R.id.card_riprova;
      CardView cardRiprova = ViewBindings.findChildViewById(rootView, id);
      if (cardRiprova == null) {
        break missingId;
      }

      id = R.id.centerShim;
      // Because the local type is View, this lookup fails only when the ID is absent, never
      // because of the view's class.
      View centerShim = ViewBindings.findChildViewById(rootView, id);
      if (centerShim == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup or null check; a root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.gamePanel;
      LinearLayout gamePanel = ViewBindings.findChildViewById(rootView, id);
      if (gamePanel == null) {
        break missingId;
      }

      id = R.id.helpLayout;
      ViewStub helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.info_container;
      RelativeLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.levelContainer;
      LinearLayout levelContainer = ViewBindings.findChildViewById(rootView, id);
      if (levelContainer == null) {
        break missingId;
      }

      id = R.id.levelLabel;
      TextView levelLabel = ViewBindings.findChildViewById(rootView, id);
      if (levelLabel == null) {
        break missingId;
      }

      id = R.id.levelNumber;
      TextView levelNumber = ViewBindings.findChildViewById(rootView, id);
      if (levelNumber == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.noButton;
      CardView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.noLabel;
      TextView noLabel = ViewBindings.findChildViewById(rootView, id);
      if (noLabel == null) {
        break missingId;
      }

      id = R.id.riprova;
      Button riprova = ViewBindings.findChildViewById(rootView, id);
      if (riprova == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      LinearLayout scoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.scoreLabel;
      TextView scoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (scoreLabel == null) {
        break missingId;
      }

      id = R.id.targetInfo;
      TextView targetInfo = ViewBindings.findChildViewById(rootView, id);
      if (targetInfo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.yesButton;
      CardView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.yesLabel;
      TextView yesLabel = ViewBindings.findChildViewById(rootView, id);
      if (yesLabel == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded.
      return new ActivityMindGamesShapesMatcherBinding((RelativeLayout) rootView,
          activityMindGamesMemoryMatrixViewstub, bannerContainer, bgImage, cardRiprova, centerShim,
          constraintLayout, containerView, gamePanel, helpLayout, infoContainer, levelContainer,
          levelLabel, levelNumber, loading, noButton, noLabel, riprova, score, scoreContainer,
          scoreLabel, targetInfo, toolbar, yesButton, yesLabel);
    }
    // Converts the numeric ID into its package:type/entry name for the message; getResourceName
    // throws Resources.NotFoundException for an ID without a name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
