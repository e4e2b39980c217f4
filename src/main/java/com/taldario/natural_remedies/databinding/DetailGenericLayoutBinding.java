/*
 * Holds typed references to the views of the detail_generic_layout layout, so callers look each
 * view up once by id instead of on every use. inflate builds the view tree from that layout
 * without attaching it, adds it to a parent only on request, and hands the root to bind. bind
 * looks up each child by id in a fixed order and either returns a filled binding or throws, naming
 * the first id it could not find. The two action fields are bindings of their own, made by passing
 * each found child view to LayoutGenericLayoutButtonBinding.bind. Every field is final and set
 * only through the private constructor, which only bind calls after all its checks pass.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;

public final class DetailGenericLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts it to LinearLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is not a raw View but the child with id action_1 wrapped in its own binding type, so its
   * inner views are reached through this object.
   */
  @NonNull
  public final LayoutGenericLayoutButtonBinding action1;

  @NonNull
  public final LayoutGenericLayoutButtonBinding action2;

  @NonNull
  public final TextView disclaimerVideoDe;

  @NonNull
  public final LinearLayout formattedContent;

  @NonNull
  public final TextView goOnTitle;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView introTitle;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textWhere;

  @NonNull
  public final Button youtubeButton;

  @NonNull
  public final RelativeLayout youtubeButtonContainer;

  @NonNull
  public final ComposeView youtubeComposeButton;

  @NonNull
  public final ImageView youtubeImage;

  private DetailGenericLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutGenericLayoutButtonBinding action1,
      @NonNull LayoutGenericLayoutButtonBinding action2,
      @NonNull TextView disclaimerVideoDe, @NonNull LinearLayout formattedContent,
      @NonNull TextView goOnTitle, @NonNull TextView introText, @NonNull TextView introTitle,
      @NonNull TextView text, @NonNull TextView textWhere, @NonNull Button youtubeButton,
      @NonNull RelativeLayout youtubeButtonContainer, @NonNull ComposeView youtubeComposeButton,
      @NonNull ImageView youtubeImage) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.disclaimerVideoDe = disclaimerVideoDe;
    this.formattedContent = formattedContent;
    this.goOnTitle = goOnTitle;
    this.introText = introText;
    this.introTitle = introTitle;
    this.text = text;
    this.textWhere = textWhere;
    this.youtubeButton = youtubeButton;
    this.youtubeButtonContainer = youtubeButtonContainer;
    this.youtubeComposeButton = youtubeComposeButton;
    this.youtubeImage = youtubeImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailGenericLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and the root element's layout
    // attributes are not turned into layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailGenericLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when the caller asked to attach, so parent only supplies
    // matching layout params. Inflating with attach true would return the parent rather than the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.detail_generic_layout, parent, false);
    // A caller passing true must also pass a parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailGenericLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, so if both action_1 and text are absent, the message names
    // action_1.
    missingId: {
      View action1;
      id = R.id.action_1;
      // findChildViewById looks for the id among the views under rootView, not at rootView itself.
      action1 = ViewBindings.findChildViewById(rootView, id);
      if (action1 == null) {
        break missingId;
      }
      // The child is bound as soon as it is found; this wrapped binding is what the action1 field
      // holds.
      LayoutGenericLayoutButtonBinding binding_action1 = LayoutGenericLayoutButtonBinding.bind(action1);

      View action2;
      id = R.id.action_2;
      action2 = ViewBindings.findChildViewById(rootView, id);
      if (action2 == null) {
        break missingId;
      }
      LayoutGenericLayoutButtonBinding binding_action2 = LayoutGenericLayoutButtonBinding.bind(action2);

      id = R.id.disclaimer_video_de;
      TextView disclaimerVideoDe = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerVideoDe == null) {
        break missingId;
      }

      id = R.id.formattedContent;
      LinearLayout formattedContent = ViewBindings.findChildViewById(rootView, id);
      if (formattedContent == null) {
        break missingId;
      }

      id = R.id.goOnTitle;
      TextView goOnTitle = ViewBindings.findChildViewById(rootView, id);
      if (goOnTitle == null) {
        break missingId;
      }

      id = R.id.introText;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      id = R.id.introTitle;
      TextView introTitle = ViewBindings.findChildViewById(rootView, id);
      if (introTitle == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textWhere;
      TextView textWhere = ViewBindings.findChildViewById(rootView, id);
      if (textWhere == null) {
        break missingId;
      }

      id = R.id.youtube_button;
      Button youtubeButton = ViewBindings.findChildViewById(rootView, id);
      if (youtubeButton == null) {
        break missingId;
      }

      id = R.id.youtube_button_container;
      RelativeLayout youtubeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (youtubeButtonContainer == null) {
        break missingId;
      }

      id = R.id.youtubeComposeButton;
      ComposeView youtubeComposeButton = ViewBindings.findChildViewById(rootView, id);
      if (youtubeComposeButton == null) {
        break missingId;
      }

      id = R.id.youtube_image;
      ImageView youtubeImage = ViewBindings.findChildViewById(rootView, id);
      if (youtubeImage == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast also requires rootView to be a
      // LinearLayout, and a view of another type throws ClassCastException here even when all
      // children were found.
      return new DetailGenericLayoutBinding((LinearLayout) rootView, binding_action1, binding_action2,
          disclaimerVideoDe, formattedContent, goOnTitle, introText, introTitle, text, textWhere,
          youtubeButton, youtubeButtonContainer, youtubeComposeButton, youtubeImage);
    }
    // Turns the numeric id into its resource name, e.g.
    // "com.taldario.natural_remedies:id/youtube_image", so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
