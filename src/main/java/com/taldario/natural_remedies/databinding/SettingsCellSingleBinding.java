/*
 * Gives typed access to the views of the settings_cell_single layout. It mirrors the normal
 * settings cell but binds only icon, line_separator and title, with no subtitle. The inflate
 * overloads inflate the layout and pass its root to bind. bind casts the root to CardView, finds
 * the three children, and builds the binding only when all are present.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file settings_cell_single.xml
 */
public final class SettingsCellSingleBinding implements ViewBinding {
  /** The root provided to this binding class */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final RelativeLayout lineSeparator;

  @NonNull
  public final TextView title;

  /**
   * Private; every argument has already been found by bind.
   */
  private SettingsCellSingleBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout lineSeparator,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.lineSeparator = lineSeparator;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCellSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCellSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind receives the layout's root rather than the
    // parent.
    View root = inflater.inflate(R.layout.settings_cell_single, parent, false);
    if (attachToParent) {
      // parent must be non-null here, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCellSingleBinding bind(@NonNull View rootView) {
    // A root that is not a CardView fails here with ClassCastException before any lookup. The cast
    // result serves as both the cardView field and the root, so they are one object.
    CardView cardView = (CardView) rootView;

    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      // id is updated before each lookup, so the exception names the first missing view in this
      // order: icon, line_separator, title.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line_separator;
      RelativeLayout lineSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lineSeparator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SettingsCellSingleBinding((CardView) rootView, cardView, icon, lineSeparator,
          title);
    }
    // The id left by the break becomes a resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
