/*
 * Binds the fragment_item_v2 layout: a RelativeLayout root holding a ViewPager with a
 * PagerTabStrip header, a banner frame and an inner main container. inflate builds the tree and
 * hands the root to bind. bind resolves bannerContainer, main_container, pager and pager_header in
 * that order and throws NullPointerException naming the first one missing. The root doubles as
 * container, and every field is final, set once in the private constructor.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.taldario.natural_remedies.R;

public final class FragmentItemV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Filled from the root in bind rather than by id, so it equals getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * The binding attaches no adapter, so the pager shows pages only once a caller sets one.
   */
  @NonNull
  public final ViewPager pager;

  /**
   * Found by its own lookup from the root; bind does not check that it sits inside pager.
   */
  @NonNull
  public final PagerTabStrip pagerHeader;

  private FragmentItemV2Binding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull RelativeLayout mainContainer, @NonNull ViewPager pager,
      @NonNull PagerTabStrip pagerHeader) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.mainContainer = mainContainer;
    this.pager = pager;
    this.pagerHeader = pagerHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent; passing
    // the parent still yields fitting layout params.
    View root = inflater.inflate(R.layout.fragment_item_v2, parent, false);
    // Needs a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // Uses no lookup, so id keeps bannerContainer's value; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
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

      id = R.id.pager_header;
      PagerTabStrip pagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (pagerHeader == null) {
        break missingId;
      }

      return new FragmentItemV2Binding((RelativeLayout) rootView, bannerContainer, container,
          mainContainer, pager, pagerHeader);
    }
    // id holds the failed lookup, e.g. "Missing required view with ID:
    // com.taldario.natural_remedies:id/pager_header" when the earlier three were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
