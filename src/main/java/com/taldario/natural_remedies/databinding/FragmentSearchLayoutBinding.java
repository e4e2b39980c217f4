/*
 * Binds the fragment_search_layout layout, whose seven required children are a list, a progress
 * bar, a no-results box with its text, and a search box with its icon and text. inflate builds the
 * tree and passes its root to bind. bind resolves the children in a fixed order and returns an
 * instance or throws naming the first one absent. Unlike the other bindings here, it has no
 * container field, so the root is reachable only through getRoot.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class FragmentSearchLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listview;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final RelativeLayout noResBox;

  @NonNull
  public final TextView noResText;

  @NonNull
  public final RelativeLayout searchBox;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final TextView searchText;

  private FragmentSearchLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listview, @NonNull ProgressBar loadingIndicator,
      @NonNull RelativeLayout noResBox, @NonNull TextView noResText,
      @NonNull RelativeLayout searchBox, @NonNull AppCompatImageView searchIcon,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.listview = listview;
    this.loadingIndicator = loadingIndicator;
    this.noResBox = noResBox;
    this.noResText = noResText;
    this.searchBox = searchBox;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView. A non-null
    // parent is also used by the inflater to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in field order, from listview to search_text. The root is not cast until the
   * constructor call, so a root of the wrong type fails only after all seven lookups succeed.
   */
  @NonNull
  public static FragmentSearchLayoutBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.listview;
      RecyclerView listview = ViewBindings.findChildViewById(rootView, id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_res_box;
      RelativeLayout noResBox = ViewBindings.findChildViewById(rootView, id);
      if (noResBox == null) {
        break missingId;
      }

      id = R.id.no_res_text;
      TextView noResText = ViewBindings.findChildViewById(rootView, id);
      if (noResText == null) {
        break missingId;
      }

      id = R.id.search_box;
      RelativeLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // This is the only cast of rootView in this binding. A root that is not a RelativeLayout
      // throws ClassCastException here instead of the missing-view exception.
      return new FragmentSearchLayoutBinding((RelativeLayout) rootView, listview, loadingIndicator,
          noResBox, noResText, searchBox, searchIcon, searchText);
    }
    // Example: if listview, loadingIndicator and no_res_box exist but no_res_text does not, id
    // holds R.id.no_res_text, and its full name follows the message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
