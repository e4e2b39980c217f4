/*
 * Wraps the views of the activity_mind_games_up_down_number layout in one object of final fields,
 * so callers reach each widget without repeated lookups. Either inflate overload creates the view
 * tree and passes it to bind. bind finds each required child by id and stops with an exception at
 * the first absent one; otherwise it hands every view to the private constructor. The root
 * RelativeLayout is held twice, privately for getRoot and publicly as containerView. Nothing is
 * reassigned after construction, so the object reflects the tree as it was when bind ran.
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

public final class ActivityMindGamesUpDownNumberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * When a ViewStub is inflated it replaces itself with its layout and leaves the hierarchy. This
   * field then keeps pointing at the detached stub, and a later bind on the same root would fail
   * at this id.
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

  @NonNull
  public final RelativeLayout constraintLayout;

  /**
   * Same object as rootView; bind takes it by casting the root rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout containerView;

  /**
   * Same ViewStub caveat as activityMindGamesMemoryMatrixViewstub: once this stub is inflated,
   * binding the same root again would not find it.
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
  public final TextView text2;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityMindGamesUpDownNumberBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub activityMindGamesMemoryMatrixViewstub,
      @NonNull FrameLayout bannerContainer, @NonNull ImageView bgImage, @NonNull CardView card1,
      @NonNull CardView card2, @NonNull CardView cardRiprova, @NonNull RelativeLayout constraintLayout,
      @NonNull RelativeLayout containerView, @NonNull ViewStub helpLayout,
      @NonNull RelativeLayout infoContainer, @NonNull LinearLayout levelContainer,
      @NonNull TextView levelLabel, @NonNull TextView levelNumber, @NonNull ProgressBar loading,
      @NonNull Button riprova, @NonNull TextView score, @NonNull LinearLayout scoreContainer,
      @NonNull TextView scoreLabel, @NonNull CardView target, @NonNull TextView targetText,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.activityMindGamesMemoryMatrixViewstub = activityMindGamesMemoryMatrixViewstub;
    this.bannerContainer = bannerContainer;
    this.bgImage = bgImage;
    this.card1 = card1;
    this.card2 = card2;
    this.cardRiprova = cardRiprova;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
    this.helpLayout = helpLayout;
    this.infoContainer = infoContainer;
    this.levelContainer = levelContainer;
    this.levelLabel = levelLabel;
    this.levelNumber = levelNumber;
    this.loading = loading;
    this.riprova = riprova;
    this.score = score;
    this.scoreContainer = scoreContainer;
    this.scoreLabel = scoreLabel;
    this.target = target;
    this.targetText = targetText;
    this.text1 = text1;
    this.text2 = text2;
    this.toolbar = toolbar;
  }

  /**
   * Returns the RelativeLayout that bind received, the top of the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the returned tree is detached and its root's layout parameters are
   * not resolved against any container.
   */
  @NonNull
  public static ActivityMindGamesUpDownNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMindGamesUpDownNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that the inflater returns the layout root itself rather than the
    // parent, which bind needs to cast; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.activity_mind_games_up_down_number, parent, false);
    // Passing true with a null parent makes parent.addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate. The root must be a
   * RelativeLayout or the casts throw ClassCastException.
   */
  @NonNull
  public static ActivityMindGamesUpDownNumberBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so after a break id still names the view that
    // was not found. The checks run in field order: if both bannerContainer and card1 are absent,
    // the message names bannerContainer.
    missingId: {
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

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // No lookup here, so id keeps the constraintLayout value. This is harmless, because the next
      // step reassigns id before any break can happen.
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

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and containerView end up as
      // the same object.
      return new ActivityMindGamesUpDownNumberBinding((RelativeLayout) rootView,
          activityMindGamesMemoryMatrixViewstub, bannerContainer, bgImage, card1, card2, cardRiprova,
          constraintLayout, containerView, helpLayout, infoContainer, levelContainer, levelLabel,
          levelNumber, loading, riprova, score, scoreContainer, scoreLabel, target, targetText,
          text1, text2, toolbar);
    }
    // getResourceName turns the numeric id saved before the failed lookup into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
