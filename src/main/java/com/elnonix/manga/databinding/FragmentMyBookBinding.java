/*
 * Holds typed references to the views of the fragment_my_book layout. Both inflate overloads
 * inflate that layout and pass its root to bind. bind looks up five child views by id in a fixed
 * order and throws on the first one it cannot find, so every public field of a returned instance
 * is non-null. getRoot hands back the root ConstraintLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentMyBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final TabLayout tlMyTab;

  @NonNull
  public final CustomTextView tvManage;

  @NonNull
  public final View vManage;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Private, so instances come only from bind, and only after all five lookups have succeeded.
   */
  private FragmentMyBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlToolbar, @NonNull TabLayout tlMyTab,
      @NonNull CustomTextView tvManage, @NonNull View vManage, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.rlToolbar = rlToolbar;
    this.tlMyTab = tlMyTab;
    this.tvManage = tvManage;
    this.vManage = vManage;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with no parent and no attaching, so the root is not placed in any
   * container.
   */
  @NonNull
  public static FragmentMyBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Inflating with attach set to true would return
    // the parent instead of the new root, and bind needs the layout's own root; attaching is done
    // by hand below instead.
    View root = inflater.inflate(R.layout.fragment_my_book, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.tl_my_tab;
      TabLayout tlMyTab = ViewBindings.findChildViewById(rootView, id);
      if (tlMyTab == null) {
        break missingId;
      }

      id = R.id.tv_manage;
      CustomTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.v_manage;
      View vManage = ViewBindings.findChildViewById(rootView, id);
      if (vManage == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, for example the
      // root of a different layout that happens to contain the same ids.
      return new FragmentMyBookBinding((ConstraintLayout) rootView, rlToolbar, tlMyTab, tvManage,
          vManage, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
