/*
 * Holds the four TextViews of the detail_remedies layout, two titles and two texts, under its
 * LinearLayout root. inflate turns the layout into views, adds them to a parent only on request,
 * and hands the root to bind. bind fetches each TextView by id and throws on the first id it fails
 * to find. The fields are final, so a binding keeps referring to the views that were present when
 * it was bound.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class DetailRemediesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView come;

  /**
   * Field names follow the ids with underscores dropped and camel case applied: come_title becomes
   * comeTitle and what_title becomes whatTitle.
   */
  @NonNull
  public final TextView comeTitle;

  @NonNull
  public final TextView what;

  @NonNull
  public final TextView whatTitle;

  private DetailRemediesBinding(@NonNull LinearLayout rootView, @NonNull TextView come,
      @NonNull TextView comeTitle, @NonNull TextView what, @NonNull TextView whatTitle) {
    this.rootView = rootView;
    this.come = come;
    this.comeTitle = comeTitle;
    this.what = what;
    this.whatTitle = whatTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailRemediesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailRemediesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches by hand, so bind works on the layout's own root
    // rather than on the parent.
    View root = inflater.inflate(R.layout.detail_remedies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailRemediesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id records the last lookup attempted, so after a break it names the view that was missing.
    missingId: {
      id = R.id.come;
      TextView come = ViewBindings.findChildViewById(rootView, id);
      if (come == null) {
        break missingId;
      }

      id = R.id.come_title;
      TextView comeTitle = ViewBindings.findChildViewById(rootView, id);
      if (comeTitle == null) {
        break missingId;
      }

      id = R.id.what;
      TextView what = ViewBindings.findChildViewById(rootView, id);
      if (what == null) {
        break missingId;
      }

      id = R.id.what_title;
      TextView whatTitle = ViewBindings.findChildViewById(rootView, id);
      if (whatTitle == null) {
        break missingId;
      }

      return new DetailRemediesBinding((LinearLayout) rootView, come, comeTitle, what, whatTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of the four views therefore fails at bind time, not later when a field
    // is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
