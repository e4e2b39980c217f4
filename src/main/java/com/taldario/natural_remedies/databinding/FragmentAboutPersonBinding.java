/*
 * Binds the fragment_about_person layout: a LinearLayout root with a picture and two text views.
 * FragmentAboutBinding uses it by calling bind on each of its two person blocks, and it can also
 * be inflated on its own. bind checks all three children before the private constructor stores
 * them.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentAboutPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView personPicture;

  @NonNull
  public final TextView personText;

  @NonNull
  public final TextView personTitle;

  /**
   * Receives only views that bind has already checked for null.
   */
  private FragmentAboutPersonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView personPicture, @NonNull TextView personText,
      @NonNull TextView personTitle) {
    this.rootView = rootView;
    this.personPicture = personPicture;
    this.personText = personText;
    this.personTitle = personTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes only the root's layout params. Attaching is done by addView so
    // that bind gets the inflated root, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutPersonBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order person_picture, person_text, person_title, and a break leaves id at
    // the first one not found. For example, id stays at R.id.person_text when the picture exists
    // but that text view does not.
    missingId: {
      id = R.id.person_picture;
      ImageView personPicture = ViewBindings.findChildViewById(rootView, id);
      if (personPicture == null) {
        break missingId;
      }

      id = R.id.person_text;
      TextView personText = ViewBindings.findChildViewById(rootView, id);
      if (personText == null) {
        break missingId;
      }

      id = R.id.person_title;
      TextView personTitle = ViewBindings.findChildViewById(rootView, id);
      if (personTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a LinearLayout is detected only after all
      // three lookups pass.
      return new FragmentAboutPersonBinding((LinearLayout) rootView, personPicture, personText,
          personTitle);
    }
    // Converts the stored ID to its resource name for the message, for example one ending in
    // id/person_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
