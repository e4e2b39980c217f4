/*
 * Gives typed access to the views of the settings_cell_normal layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind checks that the root is a CardView, then
 * finds icon, line_separator, sub_title and title, and builds the binding only when all four
 * exist. Otherwise it throws, naming the first one missing.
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
 * A view binding class for the layout file settings_cell_normal.xml
 */
public final class SettingsCellNormalBinding implements ViewBinding {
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
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  /**
   * Private; reached only from bind, after every argument has been found and checked.
   */
  private SettingsCellNormalBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView icon, @NonNull RelativeLayout lineSeparator,
      @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.icon = icon;
    this.lineSeparator = lineSeparator;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsCellNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsCellNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's own root, which bind needs.
    // The parent only supplies layout params, and addView below attaches it when asked.
    View root = inflater.inflate(R.layout.settings_cell_normal, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsCellNormalBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root that is not a CardView fails with
    // ClassCastException before any id is checked. cardView is the root itself, so cardView and
    // getRoot() return the same object.
    CardView cardView = (CardView) rootView;

    // On the first missing child view, leave the block and report its id.
    int id;
    missingId: {
      // Lookups run in a fixed order and id tracks the current one, so if sub_title and title are
      // both absent, only sub_title is named.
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

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SettingsCellNormalBinding((CardView) rootView, cardView, icon, lineSeparator,
          subTitle, title);
    }
    // Converts the id recorded at the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
