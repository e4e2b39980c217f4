/*
 * Binds the activity_mind_games_color_matcher layout, a RelativeLayout root holding cards, yes and
 * no buttons with labels, score and level readouts, two view stubs, a progress bar, a banner
 * container and a toolbar. inflate produces the view tree and passes its root to bind. bind
 * resolves the children one after another in a fixed order and stops at the first one that is
 * absent. A successful bind returns one object whose final fields all refer into that single tree,
 * so it is tied to the views it was built from.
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

public final class ActivityMindGamesColorMatcherBinding implements ViewBinding {
  /**
   * This is the same object as containerView, since bind fills both from the root it receives.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field holds the ViewStub itself. After the stub is inflated it leaves the hierarchy, so
   * this field keeps pointing at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub activityMindGamesMemoryMatrixViewstub;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView cardRiprova;

  /**
   * The field is typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View centerShim;

  @NonNull
  public final RelativeLayout constraintLayout;

  /**
   * bind does not look this up by id. It assigns the root here, so this field and getRoot() return
   * the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout containerView;

  /**
   * The same stub rule applies here: after inflation, this field still refers to the removed
   * ViewStub.
   */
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

  @NonNull
  public final CardView noButton;

  @NonNull
  public final TextView noLabel;

  /**
   * bind requires both this Button and the cardRiprova CardView as separate views; a tree with
   * only one of them fails to bind.
   */
  @NonNull
  public final Button riprova;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView scoreLabel;

  @NonNull
  public final CardView target;

  @NonNull
  public final TextView targetText;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text1Label;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text2Label;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView yesButton;

  @NonNull
  public final TextView yesLabel;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private ActivityMindGamesColorMatcherBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub activityMindGamesMemoryMatrixViewstub,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView bgImage, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull CardView cardRiprova, @NonNull View centerShim,
      @NonNull RelativeLayout constraintLayout, @NonNull RelativeLayout containerView,
      @NonNull ViewStub helpLayout, @NonNull RelativeLayout infoContainer,
      @NonNull LinearLayout levelContainer, @NonNull TextView levelLabel,
      @NonNull TextView levelNumber, @NonNull ProgressBar loading, @NonNull CardView noButton,
      @NonNull TextView noLabel, @NonNull Button riprova, @NonNull TextView score,
      @NonNull LinearLayout scoreContainer, @NonNull TextView scoreLabel, @NonNull CardView target,
      @NonNull TextView targetText, @NonNull TextView text1, @NonNull TextView text1Label,
      @NonNull TextView text2, @NonNull TextView text2Label, @NonNull Toolbar toolbar,
      @NonNull CardView yesButton, @NonNull TextView yesLabel) {
    this.rootView = rootView;
    this.activityMindGamesMemoryMatrixViewstub = activityMindGamesMemoryMatrixViewstub;
    this.bannerContainer = bannerContainer;
    this.bgImage = bgImage;
    this.card1 = card1;
    this.card2 = card2;
    this.cardRiprova = cardRiprova;
    this.centerShim = centerShim;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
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
    this.target = target;
    this.targetText = targetText;
    this.text1 = text1;
    this.text1Label = text1Label;
    this.text2 = text2;
    this.text2Label = text2Label;
    this.toolbar = toolbar;
    this.yesButton = yesButton;
    this.yesLabel = yesLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMindGamesColorMatcherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * the inflater returns.
   */
  @NonNull
  public static ActivityMindGamesColorMatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mind_games_color_matcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMindGamesColorMatcherBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent; the first
      // one in this sequence wins.
      id = R.id.activity_mind_games_memory_matrix_viewstub;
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

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card_riprova;
      CardView cardRiprova = ViewBindings.findChildViewById(rootView, id);
      if (cardRiprova == null) {
        break missingId;
      }

      id = R.id.centerShim;
      View centerShim = ViewBindings.findChildViewById(rootView, id);
      if (centerShim == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      // The lookup's generic result is cast to RelativeLayout at this assignment. A view with this
      // id that is of another class therefore fails with ClassCastException, not with the
      // missing-view exception.
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup or null check is needed because this is the root. id is not updated here, so
      // containerView can never be the reported missing id.
      RelativeLayout containerView = (RelativeLayout) rootView;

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

      // The lookup searches below rootView, so a view with this id must sit among the root's
      // descendants to be found.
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

      id = R.id.target;
      CardView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.targetText;
      TextView targetText = ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text1_label;
      TextView text1Label = ViewBindings.findChildViewById(rootView, id);
      if (text1Label == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text2_label;
      TextView text2Label = ViewBindings.findChildViewById(rootView, id);
      if (text2Label == null) {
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

      // The root must be a RelativeLayout for this cast, and the same object is passed both as
      // rootView and, earlier, as containerView.
      return new ActivityMindGamesColorMatcherBinding((RelativeLayout) rootView,
          activityMindGamesMemoryMatrixViewstub, bannerContainer, bgImage, card1, card2, cardRiprova,
          centerShim, constraintLayout, containerView, helpLayout, infoContainer, levelContainer,
          levelLabel, levelNumber, loading, noButton, noLabel, riprova, score, scoreContainer,
          scoreLabel, target, targetText, text1, text1Label, text2, text2Label, toolbar, yesButton,
          yesLabel);
    }
    // If, for example, card2 is absent, id was last set to R.id.card2 before the break.
    // getResourceName then gives that entry's full name, the message ends with it, and the lookups
    // after card2 are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying the missing view's resource name,
    // not by returning null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
