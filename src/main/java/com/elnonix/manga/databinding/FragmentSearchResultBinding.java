/*
 * Binds a ConstraintLayout root to three children: a TabLayout, a plain View and a ViewPager2.
 * Instances come only from bind, which the two inflate overloads also call. bind checks the
 * children in a fixed order and stops at the first that is absent. That order decides which id the
 * error reports. Every public field is non-null after construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabSearch;

  /**
   * Typed only as View, so code that needs a subclass's methods must cast it.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private, so every field is filled only after bind has found all three children.
   */
  private FragmentSearchResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabSearch, @NonNull View vLine, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.tabSearch = tabSearch;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which bind needs. The
    // parent, if any, still supplies layout params before the root is attached by hand.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    // parent must be non-null whenever attachToParent is true; addView is called on it unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // Checked first, so if every child is missing the message names tab_search.
      id = R.id.tab_search;
      TabLayout tabSearch = ViewBindings.findChildViewById(rootView, id);
      if (tabSearch == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout.
      return new FragmentSearchResultBinding((ConstraintLayout) rootView, tabSearch, vLine,
          vpContainer);
    }
    // Turns the failed id into its "package:type/name" form. If vp_container alone is missing, id
    // was last set to R.id.vp_container, so that name appears in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
