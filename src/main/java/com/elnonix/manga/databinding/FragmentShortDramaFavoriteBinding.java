/*
 * Gives typed access to the fragment_short_drama_favorite tree: a TabLayout, a ViewPager2 and a
 * CustomTextView, under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind. bind checks the three ids in order and either returns a binding built from them or throws
 * a NullPointerException with the resource name of the first missing id. This class does not
 * connect the tabs to the pager; it only holds the references.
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
import com.elnonix.manga.R;
import com.google.android.material.tabs.TabLayout;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of R.layout.fragment_short_drama_favorite: the favourites and history tabs, their pager and the edit switch.
 */
public final class FragmentShortDramaFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout innerTabLayout;

  @NonNull
  public final ViewPager2 innerViewPager;

  @NonNull
  public final CustomTextView ivEdit;

  private FragmentShortDramaFavoriteBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout innerTabLayout, @NonNull ViewPager2 innerViewPager, @NonNull CustomTextView ivEdit) {
    this.rootView = rootView;
    this.innerTabLayout = innerTabLayout;
    this.innerViewPager = innerViewPager;
    this.ivEdit = ivEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortDramaFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from its layout_ attributes
    // until the caller attaches getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortDramaFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind, not parent;
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.fragment_short_drama_favorite, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortDramaFavoriteBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing.
    int id;
    missingId: {
      id = R.id.inner_tab_layout;
      // If a view has this id but is not a TabLayout, the implicit generic cast throws
      // ClassCastException rather than the missing-view exception.
      TabLayout innerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerTabLayout == null) {
        break missingId;
      }

      id = R.id.inner_view_pager;
      ViewPager2 innerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (innerViewPager == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      CustomTextView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentShortDramaFavoriteBinding((ConstraintLayout) rootView, innerTabLayout, innerViewPager, ivEdit);
    }
    // For example, if inner_view_pager is absent, id still holds R.id.inner_view_pager here and
    // the message ends in id/inner_view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
