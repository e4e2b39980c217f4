/*
 * Wraps the audiorelax_sdk_gallery layout, exposing its blurred image view and its view switcher
 * next to the RelativeLayout root. The inflate overloads inflate without attaching, add the root
 * to the parent only on request, and pass it to bind. bind looks up the two children in order and
 * throws a NullPointerException naming the first id that is absent.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class AudiorelaxSdkGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView blurred;

  @NonNull
  public final ViewSwitcher gallerySwitcher;

  private AudiorelaxSdkGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView blurred,
      @NonNull ViewSwitcher gallerySwitcher) {
    this.rootView = rootView;
    this.blurred = blurred;
    this.gallerySwitcher = gallerySwitcher;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiorelaxSdkGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiorelaxSdkGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater give root layout parameters
    // suited to the parent while leaving the add to the explicit step below.
    View root = inflater.inflate(R.layout.audiorelax_sdk_gallery, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiorelaxSdkGalleryBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.blurred;
      // If blurred is missing, id is still R.id.blurred at the break, so the message names it even
      // when gallerySwitcher is missing too.
      ImageView blurred = ViewBindings.findChildViewById(rootView, id);
      if (blurred == null) {
        break missingId;
      }

      id = R.id.gallerySwitcher;
      ViewSwitcher gallerySwitcher = ViewBindings.findChildViewById(rootView, id);
      if (gallerySwitcher == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new AudiorelaxSdkGalleryBinding((RelativeLayout) rootView, blurred, gallerySwitcher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
