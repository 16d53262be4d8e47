/*
 * Gives typed access to the item_featured_banner layout: an indicator row, a scroll host, three
 * text views, the ViewPager2 and the root itself. The inflate overloads inflate the layout
 * detached, optionally add it to the parent, and hand it to bind. bind resolves each child by id
 * in a fixed order and throws a NullPointerException naming the first missing id, so every field
 * of a built binding is non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.NestedScrollableHostInRecyclerView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemFeaturedBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final NestedScrollableHostInRecyclerView nshBanner;

  @NonNull
  public final CustomTextView tvMainTitle;

  @NonNull
  public final CustomTextView tvSecondTag;

  @NonNull
  public final CustomTextView tvSubTitle;

  /**
   * This is the same object as the root returned by getRoot, exposed under its own name.
   */
  @NonNull
  public final ConstraintLayout vMain;

  @NonNull
  public final ViewPager2 vpBanner;

  private ItemFeaturedBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llIndicator, @NonNull NestedScrollableHostInRecyclerView nshBanner,
      @NonNull CustomTextView tvMainTitle, @NonNull CustomTextView tvSecondTag,
      @NonNull CustomTextView tvSubTitle, @NonNull ConstraintLayout vMain,
      @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.llIndicator = llIndicator;
    this.nshBanner = nshBanner;
    this.tvMainTitle = tvMainTitle;
    this.tvSecondTag = tvSecondTag;
    this.tvSubTitle = tvSubTitle;
    this.vMain = vMain;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes produce no layout params until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is kept detached here because with attachToRoot true the inflater would return the
    // parent, not the banner root. A non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.item_featured_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedBannerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.nsh_banner;
      NestedScrollableHostInRecyclerView nshBanner = ViewBindings.findChildViewById(rootView, id);
      if (nshBanner == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      CustomTextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_second_tag;
      CustomTextView tvSecondTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTag == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // vMain is the root view itself, cast rather than looked up, because findChildViewById only
      // searches descendants. This step has no failure branch, but a root that is not a
      // ConstraintLayout throws ClassCastException here, before vp_banner is ever looked up.
      ConstraintLayout vMain = (ConstraintLayout) rootView;

      id = R.id.vp_banner;
      // This is the last lookup; passing it means all six searched children exist.
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      return new ItemFeaturedBannerBinding((ConstraintLayout) rootView, llIndicator, nshBanner,
          tvMainTitle, tvSecondTag, tvSubTitle, vMain, vpBanner);
    }
    // Only reached by a break, with id holding the lookup that failed; for example, a missing
    // vp_banner yields com.elnonix.manga:id/vp_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
