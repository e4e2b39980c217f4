/*
 * Inflates or wraps the activity_sudoku_game layout and exposes twenty-two views plus the root as
 * typed, non-null final fields: the SudokuGameView, the eraser, new, note and suggest button
 * groups with their icons and texts, panels, toolbar, progress bar and banner container. inflate
 * creates the tree and hands it to bind. bind runs twenty-one id lookups in a fixed order and
 * returns a binding only when all of them succeed; containerView needs no lookup because it is the
 * root itself. Any failed lookup stops the sequence and raises an exception that names the missing
 * view.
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

import com.taldario.game.sudoku.SudokuGameView;
import com.taldario.natural_remedies.R;

/**
 * Classe di binding per il layout activity_sudoku_game.
 * Implementa il pattern ViewBinding per un accesso tipizzato alle view del layout.
 */

public final class ActivitySudokuGameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final LinearLayout buttonPanelButton;

  @NonNull
  public final LinearLayout buttonPanelButtonManager;

  /**
   * Typed as RelativeLayout, so the view with this id must be a RelativeLayout or the assignment
   * in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout constraintLayout;

  /**
   * The same object as rootView, taken by casting the root in bind.
   */
  @NonNull
  public final RelativeLayout containerView;

  @NonNull
  public final RelativeLayout eraserButton;

  @NonNull
  public final ImageView eraserIcon;

  @NonNull
  public final TextView eraserText;

  /**
   * The view registered under game_view must be this SudokuGameView class; any other view type
   * makes bind throw ClassCastException rather than the missing-view message.
   */
  @NonNull
  public final SudokuGameView gameView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout newButton;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final TextView newText;

  @NonNull
  public final RelativeLayout noteButton;

  @NonNull
  public final ImageView noteIcon;

  @NonNull
  public final TextView noteStatus;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final RelativeLayout suggestButton;

  @NonNull
  public final ImageView suggestIcon;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Called only from bind after every lookup succeeded, so no argument is null. Seven parameters
   * are RelativeLayout and five are TextView, so swapping two arguments of the same type still
   * compiles but would bind the wrong view to a field.
   */
  private ActivitySudokuGameBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout bottomPanel,
      @NonNull LinearLayout buttonPanelButton, @NonNull LinearLayout buttonPanelButtonManager,
      @NonNull RelativeLayout constraintLayout, @NonNull RelativeLayout containerView,
      @NonNull RelativeLayout eraserButton, @NonNull ImageView eraserIcon,
      @NonNull TextView eraserText, @NonNull SudokuGameView gameView, @NonNull TextView helpText,
      @NonNull ProgressBar loading, @NonNull RelativeLayout newButton, @NonNull ImageView newIcon,
      @NonNull TextView newText, @NonNull RelativeLayout noteButton, @NonNull ImageView noteIcon,
      @NonNull TextView noteStatus, @NonNull TextView noteText, @NonNull RelativeLayout suggestButton,
      @NonNull ImageView suggestIcon, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bottomPanel = bottomPanel;
    this.buttonPanelButton = buttonPanelButton;
    this.buttonPanelButtonManager = buttonPanelButtonManager;
    this.constraintLayout = constraintLayout;
    this.containerView = containerView;
    this.eraserButton = eraserButton;
    this.eraserIcon = eraserIcon;
    this.eraserText = eraserText;
    this.gameView = gameView;
    this.helpText = helpText;
    this.loading = loading;
    this.newButton = newButton;
    this.newIcon = newIcon;
    this.newText = newText;
    this.noteButton = noteButton;
    this.noteIcon = noteIcon;
    this.noteStatus = noteStatus;
    this.noteText = noteText;
    this.suggestButton = suggestButton;
    this.suggestIcon = suggestIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySudokuGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySudokuGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, and with
    // attachToParent true a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sudoku_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySudokuGameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the sequence, so later views are never
      // searched once one is missing.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.buttonPanelButton;
      LinearLayout buttonPanelButton = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelButton == null) {
        break missingId;
      }

      id = R.id.buttonPanelButtonManager;
      LinearLayout buttonPanelButtonManager = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelButtonManager == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      RelativeLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // This cast runs after five lookups, so a missing view among those five is reported before a
      // root that is not a RelativeLayout can raise ClassCastException.
      RelativeLayout containerView = (RelativeLayout) rootView;

      id = R.id.eraser_button;
      RelativeLayout eraserButton = ViewBindings.findChildViewById(rootView, id);
      if (eraserButton == null) {
        break missingId;
      }

      id = R.id.eraser_icon;
      ImageView eraserIcon = ViewBindings.findChildViewById(rootView, id);
      if (eraserIcon == null) {
        break missingId;
      }

      id = R.id.eraser_text;
      TextView eraserText = ViewBindings.findChildViewById(rootView, id);
      if (eraserText == null) {
        break missingId;
      }

      id = R.id.game_view;
      SudokuGameView gameView = ViewBindings.findChildViewById(rootView, id);
      if (gameView == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      // R.id.loading is also used by the shop list layout; the search is limited to this root's
      // descendants, so the shared id does not cross layouts.
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.new_button;
      RelativeLayout newButton = ViewBindings.findChildViewById(rootView, id);
      if (newButton == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.new_text;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.note_button;
      RelativeLayout noteButton = ViewBindings.findChildViewById(rootView, id);
      if (noteButton == null) {
        break missingId;
      }

      id = R.id.note_icon;
      ImageView noteIcon = ViewBindings.findChildViewById(rootView, id);
      if (noteIcon == null) {
        break missingId;
      }

      id = R.id.note_status;
      TextView noteStatus = ViewBindings.findChildViewById(rootView, id);
      if (noteStatus == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.suggest_button;
      RelativeLayout suggestButton = ViewBindings.findChildViewById(rootView, id);
      if (suggestButton == null) {
        break missingId;
      }

      id = R.id.suggest_icon;
      ImageView suggestIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestIcon == null) {
        break missingId;
      }

      // The last lookup; if every earlier view exists but the toolbar does not, the exception
      // names the toolbar id.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes rootView twice, once as the root and once as containerView, so both fields refer to
      // the same RelativeLayout.
      return new ActivitySudokuGameBinding((RelativeLayout) rootView, bannerContainer, bottomPanel,
          buttonPanelButton, buttonPanelButtonManager, constraintLayout, containerView,
          eraserButton, eraserIcon, eraserText, gameView, helpText, loading, newButton, newIcon,
          newText, noteButton, noteIcon, noteStatus, noteText, suggestButton, suggestIcon, toolbar);
    }
    // Produces the full resource name, for example
    // "com.taldario.natural_remedies:id/game_view", so the message names the exact view that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // id is whatever was assigned just before the break; for example, if note_icon is absent, id
    // is R.id.note_icon and note_status, note_text, suggest_button, suggest_icon and toolbar are
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
