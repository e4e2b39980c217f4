/*
 * Holds typed references to the views of the audiorelax_sdk_chooser layout, so callers can reach
 * its two buttons, list, volume seek bar, labels and containers without repeated lookups. Both
 * inflate overloads inflate the layout without attaching it, add it to the parent only when asked,
 * and hand the root to bind. bind looks up each required child by id in a fixed order and builds
 * the object through the private constructor. If any child is absent, bind throws a
 * NullPointerException naming the first missing id, so a layout that drops one of these ids fails
 * when it is bound rather than at first use.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class AudiorelaxSdkChooserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bgSounds;

  /**
   * Same object as rootView, because bind assigns the root itself to this field, so anything done
   * to chooseDialog also affects what getRoot returns.
   */
  @NonNull
  public final RelativeLayout chooseDialog;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView seekbarText;

  @NonNull
  public final SeekBar singleSourceVolume;

  @NonNull
  public final Button sounds;

  @NonNull
  public final LinearLayout systemVolume;

  @NonNull
  public final RelativeLayout titleBlock;

  @NonNull
  public final TextView tracksNumber;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private AudiorelaxSdkChooserBinding(@NonNull RelativeLayout rootView, @NonNull Button bgSounds,
      @NonNull RelativeLayout chooseDialog, @NonNull RecyclerView list,
      @NonNull TextView seekbarText, @NonNull SeekBar singleSourceVolume, @NonNull Button sounds,
      @NonNull LinearLayout systemVolume, @NonNull RelativeLayout titleBlock,
      @NonNull TextView tracksNumber) {
    this.rootView = rootView;
    this.bgSounds = bgSounds;
    this.chooseDialog = chooseDialog;
    this.list = list;
    this.seekbarText = seekbarText;
    this.singleSourceVolume = singleSourceVolume;
    this.sounds = sounds;
    this.systemVolume = systemVolume;
    this.titleBlock = titleBlock;
    this.tracksNumber = tracksNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiorelaxSdkChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiorelaxSdkChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can give root layout
    // parameters suited to the parent without adding it; the add is done explicitly below.
    View root = inflater.inflate(R.layout.audiorelax_sdk_chooser, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so such callers must supply a non-null parent;
      // the one-argument overload always passes false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiorelaxSdkChooserBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the id of the first view that could not be found.
    int id;
    missingId: {
      id = R.id.bgSounds;
      // Each step sets id before its lookup, so a break leaves id holding the id that failed; for
      // example, if bgSounds is found but R.id.list is not, id is R.id.list when the block exits
      // and the message names list.
      Button bgSounds = ViewBindings.findChildViewById(rootView, id);
      if (bgSounds == null) {
        break missingId;
      }

      // The root is used directly rather than looked up, so there is no null check; the cast
      // throws ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout chooseDialog = (RelativeLayout) rootView;

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.seekbar_text;
      TextView seekbarText = ViewBindings.findChildViewById(rootView, id);
      if (seekbarText == null) {
        break missingId;
      }

      id = R.id.singleSourceVolume;
      SeekBar singleSourceVolume = ViewBindings.findChildViewById(rootView, id);
      if (singleSourceVolume == null) {
        break missingId;
      }

      id = R.id.sounds;
      Button sounds = ViewBindings.findChildViewById(rootView, id);
      if (sounds == null) {
        break missingId;
      }

      id = R.id.systemVolume;
      LinearLayout systemVolume = ViewBindings.findChildViewById(rootView, id);
      if (systemVolume == null) {
        break missingId;
      }

      id = R.id.titleBlock;
      RelativeLayout titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }

      id = R.id.tracksNumber;
      TextView tracksNumber = ViewBindings.findChildViewById(rootView, id);
      if (tracksNumber == null) {
        break missingId;
      }

      // Reached only when all eight child lookups returned non-null views.
      return new AudiorelaxSdkChooserBinding((RelativeLayout) rootView, bgSounds, chooseDialog,
          list, seekbarText, singleSourceVolume, sounds, systemVolume, titleBlock, tracksNumber);
    }
    // getResourceName turns the numeric id into its readable package:type/name form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
