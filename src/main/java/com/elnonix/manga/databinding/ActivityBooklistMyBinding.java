/*
 * Binds one layout with a ConstraintLayout root to five child views found by id. Both inflate
 * methods end in bind, which either builds the binding from all five views or throws on the first
 * one it cannot find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ActivityBooklistMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tlTab;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvCreate;

  /**
   * Typed as plain View, so it accepts any view class carrying this id.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final ViewPager2 vpContainer;

  private ActivityBooklistMyBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tlTab,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvCreate, @NonNull View vLine,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.tlTab = tlTab;
    this.toolbar = toolbar;
    this.tvCreate = tvCreate;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBooklistMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root receives no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBooklistMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131492898, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBooklistMyBinding bind(@NonNull View rootView) {
    int id;
    // The id is set before each lookup, so a break leaves it pointing at the first view not found.
    // Lookup order is tl_tab, toolbar, tv_create, v_line, vp_container.
    missingId: {
      id = R.id.tl_tab;
      TabLayout tlTab = rootView.findViewById(id);
      if (tlTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_create;
      CustomTextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = rootView.findViewById(id);
      if (vpContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityBooklistMyBinding((ConstraintLayout) rootView, tlTab, toolbar, tvCreate,
          vLine, vpContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
