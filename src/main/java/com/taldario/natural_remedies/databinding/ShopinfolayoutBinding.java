package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * A view binding class for the layout file shopinfolayout.xml
 * This class contains references to views defined in its corresponding layout file.
 * The class also has a method to inflate the layout and return an object of its corresponding layout's binding class.
 */
public final class ShopinfolayoutBinding implements ViewBinding {

  /** The root provided to this binding class */
  @NonNull
  private final RelativeLayout rootView;

  /** The View object that was inflated by a layout file. */
  @NonNull
  public final AppCompatImageView close;

  /**
   * The View object that was inflated by a layout file.
   */
  @NonNull
  public final ImageView image;

  /** The View object that was inflated by a layout file. */
  @NonNull
  public final RelativeLayout mainBgHelp;

  /**
   * The View object that was inflated by a layout file.
   */
  @NonNull
  public final TextView text;

  /**
   * mainBgHelp and rootView receive the same object.
   */
  private ShopinfolayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView close, @NonNull ImageView image,
      @NonNull RelativeLayout mainBgHelp, @NonNull TextView text) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.mainBgHelp = mainBgHelp;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopinfolayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopinfolayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below so the binding wraps the
    // inflated view.
    View root = inflater.inflate(R.layout.shopinfolayout, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopinfolayoutBinding bind(@NonNull View rootView) {

    // On the first missing child view, leave the block and report its id.
    int id;
    // id is set before each lookup, so a break reports the first missing view in the order close,
    // image, text.
    missingId: {
      id = R.id.close;
      AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // mainBgHelp is the root itself, taken by cast rather than looked up. It can never be the
      // missing view, and a root that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout mainBgHelp = (RelativeLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ShopinfolayoutBinding((RelativeLayout) rootView, close, image, mainBgHelp, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
