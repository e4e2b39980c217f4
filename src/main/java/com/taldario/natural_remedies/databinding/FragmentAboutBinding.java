/*
 * Binds the fragment_about layout, whose RelativeLayout root holds plain views plus eight nested
 * blocks: two person blocks and six contact rows. For each block, bind finds the block's root view
 * by its ID and passes it to FragmentAboutPersonBinding.bind or
 * FragmentAboutContactRowBinding.bind. The resulting fields are nested bindings whose own fields
 * reach the inner views. Inflation and missing-ID reporting follow the same sequence as the other
 * bindings here. The scroller field is typed as TrackingScrollView from com.taldario.utilities.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taldario.natural_remedies.R;
import com.taldario.utilities.TrackingScrollView;

public final class FragmentAboutBinding implements ViewBinding {
  /**
   * Same object as container, since bind casts the same rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FragmentAboutPersonBinding aboutPerson1;

  @NonNull
  public final FragmentAboutPersonBinding aboutPerson2;

  /**
   * Not looked up by ID: it is the root view itself, so container and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout containerContent;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final FragmentAboutContactRowBinding email;

  @NonNull
  public final FragmentAboutContactRowBinding facebook;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FragmentAboutContactRowBinding instagram;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * The lookup assigns to a TrackingScrollView local, so a view of another class under
   * R.id.scroller fails with ClassCastException.
   */
  @NonNull
  public final TrackingScrollView scroller;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title2;

  @NonNull
  public final FragmentAboutContactRowBinding twitter;

  @NonNull
  public final FragmentAboutContactRowBinding web;

  @NonNull
  public final FragmentAboutContactRowBinding youtube;

  private FragmentAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull FragmentAboutPersonBinding aboutPerson1,
      @NonNull FragmentAboutPersonBinding aboutPerson2, @NonNull RelativeLayout container,
      @NonNull LinearLayout containerContent, @NonNull TextView disclaimer,
      @NonNull TextView disclaimerText, @NonNull FragmentAboutContactRowBinding email,
      @NonNull FragmentAboutContactRowBinding facebook, @NonNull ImageView headerImage,
      @NonNull ImageView image, @NonNull FragmentAboutContactRowBinding instagram,
      @NonNull RelativeLayout mainContainer, @NonNull TrackingScrollView scroller,
      @NonNull TextView title, @NonNull TextView title2,
      @NonNull FragmentAboutContactRowBinding twitter, @NonNull FragmentAboutContactRowBinding web,
      @NonNull FragmentAboutContactRowBinding youtube) {
    this.rootView = rootView;
    this.aboutPerson1 = aboutPerson1;
    this.aboutPerson2 = aboutPerson2;
    this.container = container;
    this.containerContent = containerContent;
    this.disclaimer = disclaimer;
    this.disclaimerText = disclaimerText;
    this.email = email;
    this.facebook = facebook;
    this.headerImage = headerImage;
    this.image = image;
    this.instagram = instagram;
    this.mainContainer = mainContainer;
    this.scroller = scroller;
    this.title = title;
    this.title2 = title2;
    this.twitter = twitter;
    this.web = web;
    this.youtube = youtube;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below so that bind receives
    // the inflated root, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A nested bind that cannot find one of its own views throws its own NullPointerException, which
   * passes straight through this method. That message then names the inner ID, such as
   * person_text, rather than the block's ID.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.about_person_1;
      View aboutPerson1 = ViewBindings.findChildViewById(rootView, id);
      if (aboutPerson1 == null) {
        break missingId;
      }
      // The found view becomes the nested binding's root, so FragmentAboutPersonBinding.bind
      // searches only inside this first person block and casts it to LinearLayout.
      FragmentAboutPersonBinding binding_aboutPerson1 = FragmentAboutPersonBinding.bind(aboutPerson1);

      id = R.id.about_person_2;
      View aboutPerson2 = ViewBindings.findChildViewById(rootView, id);
      if (aboutPerson2 == null) {
        break missingId;
      }
      FragmentAboutPersonBinding binding_aboutPerson2 = FragmentAboutPersonBinding.bind(aboutPerson2);

      // The root cast runs mid-sequence. If rootView is not a RelativeLayout, ClassCastException
      // is thrown here, even when a later ID such as container_content is also missing.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.container_content;
      LinearLayout containerContent = ViewBindings.findChildViewById(rootView, id);
      if (containerContent == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.disclaimer_text;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.email;
      View email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }
      // Each contact row is bound from its own root, so the icon and title IDs that every row
      // shares resolve inside that row only.
      FragmentAboutContactRowBinding binding_email = FragmentAboutContactRowBinding.bind(email);

      id = R.id.facebook;
      View facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }
      FragmentAboutContactRowBinding binding_facebook = FragmentAboutContactRowBinding.bind(facebook);

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.instagram;
      View instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }
      FragmentAboutContactRowBinding binding_instagram = FragmentAboutContactRowBinding.bind(instagram);

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scroller;
      TrackingScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.twitter;
      View twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }
      FragmentAboutContactRowBinding binding_twitter = FragmentAboutContactRowBinding.bind(twitter);

      id = R.id.web;
      View web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }
      FragmentAboutContactRowBinding binding_web = FragmentAboutContactRowBinding.bind(web);

      id = R.id.youtube;
      View youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }
      FragmentAboutContactRowBinding binding_youtube = FragmentAboutContactRowBinding.bind(youtube);

      // rootView is cast again for the root field, giving the same object already stored as
      // container.
      return new FragmentAboutBinding((RelativeLayout) rootView, binding_aboutPerson1,
          binding_aboutPerson2, container, containerContent, disclaimer, disclaimerText,
          binding_email, binding_facebook, headerImage, image, binding_instagram, mainContainer,
          scroller, title, title2, binding_twitter, binding_web, binding_youtube);
    }
    // Reached only through a break, with id holding the first missing top-level ID. For example,
    // it holds R.id.web when every view before web in the sequence was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
