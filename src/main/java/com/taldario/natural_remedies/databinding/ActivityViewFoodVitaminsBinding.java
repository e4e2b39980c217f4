/*
 * Inflates or wraps the activity_view__food_vitamins layout and exposes its root and eight views
 * as typed, non-null final fields: a banner container, a card and button named riprova, two
 * RecyclerViews, a progress bar and a toolbar. inflate builds the tree and passes it to bind. bind
 * looks up seven ids in order and treats the root as container. It returns a binding only when
 * every lookup succeeds and otherwise throws an exception naming the first missing view.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * Classe di binding per il layout activity_view__food_vitamins.
 * Implementa il pattern ViewBinding per un accesso tipizzato alle view del layout.
 */

public final class ActivityViewFoodVitaminsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView cardRiprova;

  /**
   * La view radice del layout.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * listChooser and listData are both RecyclerView, so only their ids tell them apart; swapping
   * them in the constructor call would compile and bind each list to the other's field.
   */
  @NonNull
  public final RecyclerView listChooser;

  @NonNull
  public final RecyclerView listData;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final Button riprova;

  @NonNull
  public final Toolbar toolbar;

  private ActivityViewFoodVitaminsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull CardView cardRiprova,
      @NonNull RelativeLayout container, @NonNull RecyclerView listChooser,
      @NonNull RecyclerView listData, @NonNull ProgressBar loadingView, @NonNull Button riprova,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.cardRiprova = cardRiprova;
    this.container = container;
    this.listChooser = listChooser;
    this.listData = listData;
    this.loadingView = loadingView;
    this.riprova = riprova;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewFoodVitaminsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root stays detached with no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewFoodVitaminsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true parent must be non-null,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_view__food_vitamins, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewFoodVitaminsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so the reported id is always the
      // earliest missing one.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.card_riprova;
      CardView cardRiprova = ViewBindings.findChildViewById(rootView, id);
      if (cardRiprova == null) {
        break missingId;
      }

      // This cast runs after two lookups, so a missing bannerContainer or card_riprova is reported
      // before a root that is not a RelativeLayout raises ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.listChooser;
      RecyclerView listChooser = ViewBindings.findChildViewById(rootView, id);
      if (listChooser == null) {
        break missingId;
      }

      // A view under this id that is not a RecyclerView fails with ClassCastException on
      // assignment rather than with the missing-view message.
      id = R.id.listData;
      RecyclerView listData = ViewBindings.findChildViewById(rootView, id);
      if (listData == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.riprova;
      Button riprova = ViewBindings.findChildViewById(rootView, id);
      if (riprova == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the root twice, as rootView and as container, so both fields refer to the same
      // RelativeLayout.
      return new ActivityViewFoodVitaminsBinding((RelativeLayout) rootView, bannerContainer,
          cardRiprova, container, listChooser, listData, loadingView, riprova, toolbar);
    }
    // The full name has the form "com.taldario.natural_remedies:id/listData".
    String missingId = rootView.getResources().getResourceName(id);
    // id holds the last id assigned before the break; for example, if only the riprova button is
    // absent, id is R.id.riprova and the toolbar is never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
