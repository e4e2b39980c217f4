/*
 * Inflates or wraps the activity_sudoku_game_help layout and exposes a button, a bottom
 * RelativeLayout, a pointer LinearLayout, a toolbar and a ViewPager as non-null final fields.
 * inflate builds the tree and passes it to bind. bind checks five ids in order and either returns
 * a complete binding or throws an exception naming the first missing view.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.taldario.natural_remedies.R;

/**
 * Classe di binding per il layout activity_sudoku_game_help.
 * Implementa il pattern ViewBinding per un accesso tipizzato alle view del layout.
 */

public final class ActivitySudokuGameHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button act;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final LinearLayout pointerContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, so the view declared under this id
   * must be that class.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivitySudokuGameHelpBinding(@NonNull RelativeLayout rootView, @NonNull Button act,
      @NonNull RelativeLayout bottom, @NonNull LinearLayout pointerContainer,
      @NonNull Toolbar toolbar, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.act = act;
    this.bottom = bottom;
    this.pointerContainer = pointerContainer;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySudokuGameHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySudokuGameHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; with attachToParent true a null parent
    // makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_sudoku_game_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySudokuGameHelpBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, leaving id set to that view.
      id = R.id.act;
      Button act = ViewBindings.findChildViewById(rootView, id);
      if (act == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.pointerContainer;
      LinearLayout pointerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast only here, after all five lookups, so a root that is not a RelativeLayout
      // but has every child present throws ClassCastException at this point.
      return new ActivitySudokuGameHelpBinding((RelativeLayout) rootView, act, bottom,
          pointerContainer, toolbar, viewpager);
    }
    // If only pointerContainer is absent, id is R.id.pointerContainer, and getResourceName turns
    // it into the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
