/*
 * Typed access to the eleven required child views of the fragment_meditation_detail layout, which
 * include text views, audio play and stop images, a loading bar and a seek bar. inflate creates
 * the layout and passes its root to bind. bind looks up each child by id in a fixed order, and the
 * first null lookup breaks out of the labeled block to a NullPointerException carrying that view's
 * resource name. When every view is present, they go to the private constructor, and getRoot
 * returns the outer RelativeLayout.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

/**
 * An instance exists only when every field is non-null, because bind is the only path to the
 * constructor.
 */
public final class FragmentMeditationDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ProgressBar audioLoading;

  @NonNull
  public final AppCompatImageView audioPlay;

  @NonNull
  public final AppCompatImageView audioStop;

  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final RelativeLayout buttonHandler;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  /**
   * Private, so callers go through inflate or bind. Each argument is stored unchanged in its final
   * field.
   */
  private FragmentMeditationDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionText, @NonNull ProgressBar audioLoading,
      @NonNull AppCompatImageView audioPlay, @NonNull AppCompatImageView audioStop,
      @NonNull RelativeLayout buttonContainer, @NonNull RelativeLayout buttonHandler,
      @NonNull TextView currentTime, @NonNull TextView endTime, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView text, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.audioLoading = audioLoading;
    this.audioPlay = audioPlay;
    this.audioStop = audioStop;
    this.buttonContainer = buttonContainer;
    this.buttonHandler = buttonHandler;
    this.currentTime = currentTime;
    this.endTime = endTime;
    this.seekBar = seekBar;
    this.text = text;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the caller to add the returned root to
   * a parent.
   */
  @NonNull
  public static FragmentMeditationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView below does that only on request, and it requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_meditation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so that the code after the block can report which view
    // was missing.
    int id;
    missingId: {
      // Lookups run top to bottom and stop at the first null. If both seekBar and title are
      // absent, the message names seekBar, because it is checked earlier.
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.audioLoading;
      ProgressBar audioLoading = ViewBindings.findChildViewById(rootView, id);
      if (audioLoading == null) {
        break missingId;
      }

      id = R.id.audioPlay;
      AppCompatImageView audioPlay = ViewBindings.findChildViewById(rootView, id);
      if (audioPlay == null) {
        break missingId;
      }

      id = R.id.audioStop;
      AppCompatImageView audioStop = ViewBindings.findChildViewById(rootView, id);
      if (audioStop == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.buttonHandler;
      RelativeLayout buttonHandler = ViewBindings.findChildViewById(rootView, id);
      if (buttonHandler == null) {
        break missingId;
      }

      id = R.id.currentTime;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.endTime;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      // The seek bar is found the same way as the other views and has no special handling; a
      // missing one also ends in the exception below.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root cast throws
      // ClassCastException if the layout's top element is not a RelativeLayout.
      return new FragmentMeditationDetailBinding((RelativeLayout) rootView, actionText, audioLoading,
          audioPlay, audioStop, buttonContainer, buttonHandler, currentTime, endTime, seekBar, text,
          title);
    }
    // Turns the failed id into its full "package:type/entry" name, and the exception carries that
    // name in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
