/*
 * Gives typed access to the views of the sudoku_game_help_fragment layout: an image, a text view
 * and a RelativeLayout container. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds all three by id and, only when all are present, builds the binding around the
 * root cast to RelativeLayout. Otherwise it throws with the name of the first missing view.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file sudoku_game_help_fragment.xml
 */
public final class SudokuGameHelpFragmentBinding implements ViewBinding {
  /** The root provided to this binding class */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final RelativeLayout textContainer;

  /**
   * Private; every argument has already been found by bind.
   */
  private SudokuGameHelpFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView image, @NonNull TextView text, @NonNull RelativeLayout textContainer) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SudokuGameHelpFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SudokuGameHelpFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.sudoku_game_help_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SudokuGameHelpFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      // id is updated before each lookup, so if both text and textContainer are absent, the
      // exception names text.
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textContainer;
      // textContainer is found by id among the root's children, unlike layouts whose container is
      // the root itself. It is therefore a different view from getRoot() and can be missing.
      RelativeLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; another type fails here with ClassCastException after
      // all lookups succeed.
      return new SudokuGameHelpFragmentBinding((RelativeLayout) rootView, image, text,
          textContainer);
    }
    // The id left by the break becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
