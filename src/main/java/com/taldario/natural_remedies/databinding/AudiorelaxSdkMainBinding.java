/*
 * Gives typed access to the audiorelax_sdk_main layout: four RelativeLayout containers, three
 * TextView labels, and the LinearLayout root, which is also exposed as controller. The inflate
 * overloads inflate without attaching, add the root to the parent only when asked, and pass it to
 * bind. bind checks the seven children in a fixed order, BgAct, ChooseAct, PlayAct, StopAct, then
 * the background, play and stop labels. It throws a NullPointerException naming the first one that
 * is absent, so a later missing id is reported only after the earlier ones exist.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class AudiorelaxSdkMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout BgAct;

  @NonNull
  public final RelativeLayout ChooseAct;

  @NonNull
  public final RelativeLayout PlayAct;

  @NonNull
  public final RelativeLayout StopAct;

  @NonNull
  public final TextView actionBackground;

  @NonNull
  public final TextView actionPlay;

  @NonNull
  public final TextView actionStop;

  /**
   * Refers to the same view as rootView, since bind assigns the root itself rather than a child.
   */
  @NonNull
  public final LinearLayout controller;

  /**
   * Private, so every instance comes from bind with all seven child lookups already checked for
   * null.
   */
  private AudiorelaxSdkMainBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout BgAct,
      @NonNull RelativeLayout ChooseAct, @NonNull RelativeLayout PlayAct,
      @NonNull RelativeLayout StopAct, @NonNull TextView actionBackground,
      @NonNull TextView actionPlay, @NonNull TextView actionStop,
      @NonNull LinearLayout controller) {
    this.rootView = rootView;
    this.BgAct = BgAct;
    this.ChooseAct = ChooseAct;
    this.PlayAct = PlayAct;
    this.StopAct = StopAct;
    this.actionBackground = actionBackground;
    this.actionPlay = actionPlay;
    this.actionStop = actionStop;
    this.controller = controller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiorelaxSdkMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiorelaxSdkMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters here; attachToRoot is false, so adding happens
    // in the explicit step below.
    View root = inflater.inflate(R.layout.audiorelax_sdk_main, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent; the one-argument overload always
      // passes false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiorelaxSdkMainBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.BgAct;
      // Each step sets id before looking up, so at a break id names the view that failed; for
      // example, if BgAct and ChooseAct are found but PlayAct is not, the message names PlayAct.
      RelativeLayout BgAct = ViewBindings.findChildViewById(rootView, id);
      if (BgAct == null) {
        break missingId;
      }

      id = R.id.ChooseAct;
      RelativeLayout ChooseAct = ViewBindings.findChildViewById(rootView, id);
      if (ChooseAct == null) {
        break missingId;
      }

      id = R.id.PlayAct;
      RelativeLayout PlayAct = ViewBindings.findChildViewById(rootView, id);
      if (PlayAct == null) {
        break missingId;
      }

      id = R.id.StopAct;
      RelativeLayout StopAct = ViewBindings.findChildViewById(rootView, id);
      if (StopAct == null) {
        break missingId;
      }

      id = R.id.action_background;
      TextView actionBackground = ViewBindings.findChildViewById(rootView, id);
      if (actionBackground == null) {
        break missingId;
      }

      id = R.id.action_play;
      TextView actionPlay = ViewBindings.findChildViewById(rootView, id);
      if (actionPlay == null) {
        break missingId;
      }

      id = R.id.action_stop;
      TextView actionStop = ViewBindings.findChildViewById(rootView, id);
      if (actionStop == null) {
        break missingId;
      }

      // Taken from the root itself rather than from a lookup, so it needs no null check; the cast
      // fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout controller = (LinearLayout) rootView;

      return new AudiorelaxSdkMainBinding((LinearLayout) rootView, BgAct, ChooseAct, PlayAct,
          StopAct, actionBackground, actionPlay, actionStop, controller);
    }
    // getResourceName turns the numeric id left by the failing step into its readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
