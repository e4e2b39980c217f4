/*
 * Binds the views of the food vitamins detail layout to typed final fields, so an activity can
 * reach them without doing its own lookups. Callers either inflate the layout through one of the
 * two inflate overloads or pass an already inflated root to bind. Both paths end in bind, which
 * finds each required child by id, stops at the first one that is absent, and otherwise hands them
 * all to the private constructor. The root must be a RelativeLayout, because bind casts it and
 * also reuses it as the container field.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.taldario.natural_remedies.DetailShareBlockView;
import com.taldario.natural_remedies.R;

public final class ActivityViewFoodVitaminsDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same object as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DetailShareBlockView DetailShareBlockView1;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView cardRiprova;

  /**
   * Not found by id: bind assigns the cast root itself here, so container and getRoot() return one
   * object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout dailyIntakeTable;

  @NonNull
  public final TextView dailyIntakeTitle;

  @NonNull
  public final LinearLayout foodsQuantityTable;

  @NonNull
  public final TextView foodsQuantityTitle;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView note;

  @NonNull
  public final LinearLayout noteContainer;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final Button riprova;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null
   * from the moment an instance exists.
   */
  private ActivityViewFoodVitaminsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull DetailShareBlockView DetailShareBlockView1, @NonNull FrameLayout bannerContainer,
      @NonNull CardView cardRiprova, @NonNull RelativeLayout container,
      @NonNull LinearLayout dailyIntakeTable, @NonNull TextView dailyIntakeTitle,
      @NonNull LinearLayout foodsQuantityTable, @NonNull TextView foodsQuantityTitle,
      @NonNull ImageView image, @NonNull ProgressBar loadingView,
      @NonNull RelativeLayout mainContainer, @NonNull TextView note,
      @NonNull LinearLayout noteContainer, @NonNull TextView noteTitle, @NonNull Button riprova,
      @NonNull TextView text, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.DetailShareBlockView1 = DetailShareBlockView1;
    this.bannerContainer = bannerContainer;
    this.cardRiprova = cardRiprova;
    this.container = container;
    this.dailyIntakeTable = dailyIntakeTable;
    this.dailyIntakeTitle = dailyIntakeTitle;
    this.foodsQuantityTable = foodsQuantityTable;
    this.foodsQuantityTitle = foodsQuantityTitle;
    this.image = image;
    this.loadingView = loadingView;
    this.mainContainer = mainContainer;
    this.note = note;
    this.noteContainer = noteContainer;
    this.noteTitle = noteTitle;
    this.riprova = riprova;
    this.text = text;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater ignores the root element's layout attributes and
   * attaches nothing; the caller must place getRoot() itself, for example as an activity's content
   * view.
   */
  @NonNull
  public static ActivityViewFoodVitaminsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewFoodVitaminsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than parent,
    // which is what bind needs. Attaching then happens through addView, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view__food_vitamins__detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches only the descendants of rootView, never rootView
   * itself, which is why the root is cast rather than looked up. A missing child causes a
   * NullPointerException naming its id, and a root of another type causes a ClassCastException.
   */
  @NonNull
  public static ActivityViewFoodVitaminsDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id holding the one that
      // failed. For example, with DetailShareBlockView_1 and bannerContainer present but
      // card_riprova absent, the block exits after three lookups with id equal to
      // R.id.card_riprova.
      id = R.id.DetailShareBlockView_1;
      DetailShareBlockView DetailShareBlockView1 = ViewBindings.findChildViewById(rootView, id);
      if (DetailShareBlockView1 == null) {
        break missingId;
      }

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

      // The cast sits between lookups, so a missing DetailShareBlockView_1, bannerContainer or
      // card_riprova is reported before a wrong root type would be.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.dailyIntakeTable;
      LinearLayout dailyIntakeTable = ViewBindings.findChildViewById(rootView, id);
      if (dailyIntakeTable == null) {
        break missingId;
      }

      id = R.id.dailyIntakeTitle;
      TextView dailyIntakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyIntakeTitle == null) {
        break missingId;
      }

      id = R.id.foodsQuantityTable;
      LinearLayout foodsQuantityTable = ViewBindings.findChildViewById(rootView, id);
      if (foodsQuantityTable == null) {
        break missingId;
      }

      id = R.id.foodsQuantityTitle;
      TextView foodsQuantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (foodsQuantityTitle == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.noteContainer;
      LinearLayout noteContainer = ViewBindings.findChildViewById(rootView, id);
      if (noteContainer == null) {
        break missingId;
      }

      id = R.id.noteTitle;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.riprova;
      Button riprova = ViewBindings.findChildViewById(rootView, id);
      if (riprova == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. The arguments must follow the
      // constructor's parameter order; six of them are TextViews, so swapping two of those would
      // still compile.
      return new ActivityViewFoodVitaminsDetailBinding((RelativeLayout) rootView,
          DetailShareBlockView1, bannerContainer, cardRiprova, container, dailyIntakeTable,
          dailyIntakeTitle, foodsQuantityTable, foodsQuantityTitle, image, loadingView,
          mainContainer, note, noteContainer, noteTitle, riprova, text, title, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // ends in a readable form such as id/card_riprova instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
