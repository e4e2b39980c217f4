/*
 * Binds the audiorelax_sdk_timer layout, exposing its timerContainer layout and timerLabel text
 * view beside the RelativeLayout root. The inflate overloads inflate without attaching, add the
 * root to the parent only on request, and pass it to bind. bind looks up both children in order
 * and throws a NullPointerException naming the first id that is absent.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class AudiorelaxSdkTimerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout timerContainer;

  @NonNull
  public final TextView timerLabel;

  private AudiorelaxSdkTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout timerContainer, @NonNull TextView timerLabel) {
    this.rootView = rootView;
    this.timerContainer = timerContainer;
    this.timerLabel = timerLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiorelaxSdkTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiorelaxSdkTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters and the explicit add below does the attaching.
    View root = inflater.inflate(R.layout.audiorelax_sdk_timer, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiorelaxSdkTimerBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.timerContainer;
      // id is set before each lookup so that a break leaves it naming the view that was not found.
      RelativeLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timerLabel;
      TextView timerLabel = ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast assumes a RelativeLayout root and throws
      // ClassCastException otherwise.
      return new AudiorelaxSdkTimerBinding((RelativeLayout) rootView, timerContainer, timerLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
