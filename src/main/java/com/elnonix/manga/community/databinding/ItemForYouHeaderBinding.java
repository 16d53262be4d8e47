/*
 * Binds the item_for_you_header layout, a ConstraintLayout root with four children: a
 * LinearLayout, a CornersRelativeLayout, a RecyclerView and a ViewPager. Each child is found by ID
 * and stored in a final field. inflate creates the tree and calls bind. bind checks that all four
 * are present, in declaration order, before constructing, so a binding never holds a null field.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CornersRelativeLayout;

public final class ItemForYouHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final CornersRelativeLayout rlBanner;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final ViewPager vpBanner;

  private ItemForYouHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llIndicator, @NonNull CornersRelativeLayout rlBanner,
      @NonNull RecyclerView rvContainer, @NonNull ViewPager vpBanner) {
    this.rootView = rootView;
    this.llIndicator = llIndicator;
    this.rlBanner = rlBanner;
    this.rvContainer = rvContainer;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForYouHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForYouHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the root layout params suited to parent.
    // Attaching, when asked, happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_for_you_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemForYouHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      // findChildViewById is generic, so the declared type here fixes the cast. A view with ID
      // rl_banner of another class fails with ClassCastException at this line rather than reaching
      // the constructor.
      CornersRelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      return new ItemForYouHeaderBinding((ConstraintLayout) rootView, llIndicator, rlBanner,
          rvContainer, vpBanner);
    }
    // Reached only by a break, with id naming the first missing child. For example, if
    // ll_indicator is absent, the exception names it and no other lookup runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
