/*
 * Holds typed references to the views of the fragment_preferiti layout, so callers reach them
 * through fields instead of repeated lookups. Either inflate overload builds the view tree and
 * passes its root to bind. bind finds each required child by id in a fixed order, then returns an
 * instance holding all of them or throws naming the first one that is absent. The root must be a
 * RelativeLayout, because it is stored both as rootView, which getRoot returns, and as container.
 * Every field is final and is set once in the private constructor, which only bind calls.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.taldario.natural_remedies.R;

public final class FragmentPreferitiBinding implements ViewBinding {
  /**
   * Same object as container; it is kept separately so getRoot can return it with the narrower
   * RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView cardview;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTabStrip pagerTitleStrip;

  @NonNull
  public final LinearLayout preferitiEmpty;

  @NonNull
  public final TextView textStarred;

  private FragmentPreferitiBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull CardView cardview,
      @NonNull RelativeLayout container, @NonNull RelativeLayout mainContainer,
      @NonNull ViewPager pager, @NonNull PagerTabStrip pagerTitleStrip,
      @NonNull LinearLayout preferitiEmpty, @NonNull TextView textStarred) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.cardview = cardview;
    this.container = container;
    this.mainContainer = mainContainer;
    this.pager = pager;
    this.pagerTitleStrip = pagerTitleStrip;
    this.preferitiEmpty = preferitiEmpty;
    this.textStarred = textStarred;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, and the root stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentPreferitiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreferitiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching; attaching is then done by hand below. When attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_preferiti, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: bannerContainer, cardview, main_container, pager, pager_title_strip,
   * preferiti_empty, text_starred. Only the first absent view is reported, so a layout missing
   * several views shows them one run at a time.
   */
  @NonNull
  public static FragmentPreferitiBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.cardview;
      CardView cardview = ViewBindings.findChildViewById(rootView, id);
      if (cardview == null) {
        break missingId;
      }

      // No lookup here, because container is the root itself. A root that is not a RelativeLayout
      // fails at this cast with ClassCastException, but only after bannerContainer and cardview
      // were found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.main_container;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_title_strip;
      PagerTabStrip pagerTitleStrip = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleStrip == null) {
        break missingId;
      }

      id = R.id.preferiti_empty;
      LinearLayout preferitiEmpty = ViewBindings.findChildViewById(rootView, id);
      if (preferitiEmpty == null) {
        break missingId;
      }

      id = R.id.text_starred;
      TextView textStarred = ViewBindings.findChildViewById(rootView, id);
      if (textStarred == null) {
        break missingId;
      }

      return new FragmentPreferitiBinding((RelativeLayout) rootView, bannerContainer, cardview,
          container, mainContainer, pager, pagerTitleStrip, preferitiEmpty, textStarred);
    }
    // Example: if bannerContainer and cardview are found but main_container is not, id was last
    // set to R.id.main_container. The message then ends with that id's full resource name, of the
    // form package:id/main_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
