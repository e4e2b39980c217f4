/*
 * Binds the fragment_search layout, which holds a Material TextInputEditText, a search button, a
 * ViewPager with a PagerTabStrip header and a banner container. inflate builds the tree and passes
 * the root to bind. bind resolves nine required children in a fixed order and returns an instance
 * or throws naming the first absent one. Field names follow the layout ids, so ButtonContainer and
 * SearchBox keep the leading capital of their ids. The root must be a RelativeLayout and is stored
 * as both rootView and container.
 */
package com.taldario.natural_remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.taldario.natural_remedies.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Mirrors the id ButtonContainer; renaming the field means renaming that id in the layout too.
   */
  @NonNull
  public final LinearLayout ButtonContainer;

  @NonNull
  public final RelativeLayout SearchBox;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AppCompatImageButton icCerca;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final PagerTabStrip pagerHeader;

  /**
   * A Material text field, so its text comes through getText and may be null per the EditText
   * contract.
   */
  @NonNull
  public final TextInputEditText search;

  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ButtonContainer, @NonNull RelativeLayout SearchBox,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout container,
      @NonNull AppCompatImageButton icCerca, @NonNull RelativeLayout mainContainer,
      @NonNull ViewPager pager, @NonNull PagerTabStrip pagerHeader,
      @NonNull TextInputEditText search) {
    this.rootView = rootView;
    this.ButtonContainer = ButtonContainer;
    this.SearchBox = SearchBox;
    this.bannerContainer = bannerContainer;
    this.container = container;
    this.icCerca = icCerca;
    this.mainContainer = mainContainer;
    this.pager = pager;
    this.pagerHeader = pagerHeader;
    this.search = search;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The inflater itself never attaches, because false is always passed.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order: ButtonContainer, SearchBox, bannerContainer, ic_cerca, main_container, pager,
   * pager_header, search. The exception names only the first absent id, so later gaps stay hidden
   * until it is added.
   */
  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    missingId: {
      id = R.id.ButtonContainer;
      LinearLayout ButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (ButtonContainer == null) {
        break missingId;
      }

      id = R.id.SearchBox;
      RelativeLayout SearchBox = ViewBindings.findChildViewById(rootView, id);
      if (SearchBox == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      // This cast runs after the first three lookups succeed. A non-RelativeLayout root that has
      // them then throws ClassCastException here instead of reaching the later checks.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.ic_cerca;
      AppCompatImageButton icCerca = ViewBindings.findChildViewById(rootView, id);
      if (icCerca == null) {
        break missingId;
      }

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

      id = R.id.search;
      TextInputEditText search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      return new FragmentSearchBinding((RelativeLayout) rootView, ButtonContainer, SearchBox,
          bannerContainer, container, icCerca, mainContainer, pager, pagerHeader, search);
    }
    // Example: if every view through pager exists but pager_header is missing, id holds
    // R.id.pager_header and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
