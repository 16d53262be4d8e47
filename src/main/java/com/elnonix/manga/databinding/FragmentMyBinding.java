/*
 * Binds the fragment_my layout, rooted at a CoordinatorLayout, to seven required children, among
 * them an AppBarLayout and a FragmentContainerView, and also exposes the root itself as vRoot.
 * inflate builds the tree and optionally attaches it, then calls bind. bind looks each child up in
 * order and throws a NullPointerException naming the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentMyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView ivFreeOffer;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final FragmentContainerView myFragment;

  @NonNull
  public final View tabLine;

  @NonNull
  public final CustomTextView tvComics;

  @NonNull
  public final CustomTextView tvNovel;

  /**
   * Same object as rootView, which getRoot also returns, but reachable as a public field.
   */
  @NonNull
  public final CoordinatorLayout vRoot;

  private FragmentMyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageView ivFreeOffer, @NonNull ImageView ivPlus,
      @NonNull FragmentContainerView myFragment, @NonNull View tabLine,
      @NonNull CustomTextView tvComics, @NonNull CustomTextView tvNovel,
      @NonNull CoordinatorLayout vRoot) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.ivFreeOffer = ivFreeOffer;
    this.ivPlus = ivPlus;
    this.myFragment = myFragment;
    this.tabLine = tabLine;
    this.tvComics = tvComics;
    this.tvNovel = tvNovel;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root can take layout params from parent; attaching, when asked
    // for, follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBinding bind(@NonNull View rootView) {
    int id;
    // Only the seven children are looked up; the root's own id is never searched for.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.iv_free_offer;
      ImageView ivFreeOffer = ViewBindings.findChildViewById(rootView, id);
      if (ivFreeOffer == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.my_fragment;
      FragmentContainerView myFragment = ViewBindings.findChildViewById(rootView, id);
      if (myFragment == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tv_comics;
      CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
      if (tvComics == null) {
        break missingId;
      }

      id = R.id.tv_novel;
      CustomTextView tvNovel = ViewBindings.findChildViewById(rootView, id);
      if (tvNovel == null) {
        break missingId;
      }

      // The root is taken by a cast rather than a lookup: findChildViewById only searches below
      // the view it is given, so it could not return the root. No missing-id check is needed for
      // it.
      CoordinatorLayout vRoot = (CoordinatorLayout) rootView;

      // The same cast object goes in twice, as rootView and as vRoot, so both fields and getRoot
      // give one view.
      return new FragmentMyBinding((CoordinatorLayout) rootView, appbar, ivFreeOffer, ivPlus,
          myFragment, tabLine, tvComics, tvNovel, vRoot);
    }
    // Reached only by a break, with id set to the child whose lookup returned null, such as
    // R.id.tab_line if that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
