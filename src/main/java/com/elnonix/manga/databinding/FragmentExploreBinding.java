/*
 * Binds the explore fragment layout: a ConstraintLayout root holding a header layout, a TabLayout,
 * a ViewPager2, search and gender-feature images, and check-in and discount views. Every field is
 * required. inflate hands its root to bind, and bind fills all ten through a labelled block whose
 * single exit throws with the first missing id. Instances come only from bind through the private
 * constructor, and their fields are final, so the views stay fixed for the binding's life.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.elnonix.manga.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

/**
 * The views of fragment_explore (the legacy Explore tab, ExploreFragment): the header with its page tabs, search and reading-channel switch, the pager, and the check-in and discount-gift icons.
 */
public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHeader;

  @NonNull
  public final ImageView ivCheckIn;

  @NonNull
  public final ImageView ivCloseDiscount;

  /**
   * The discount image is a SimpleDraweeView, unlike the plain ImageViews beside it. The layout
   * must declare that class for the cast in bind to succeed.
   */
  @NonNull
  public final SimpleDraweeView ivDiscount;

  @NonNull
  public final ImageView ivFeatureFemale;

  @NonNull
  public final ImageView ivFeatureMale;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final RelativeLayout rlFeatureGender;

  @NonNull
  public final TabLayout tlTitle;

  /**
   * The pager is bound without an adapter; binding only locates views and sets no state on them.
   */
  @NonNull
  public final ViewPager2 vpContainer;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clHeader, @NonNull ImageView ivCheckIn, @NonNull ImageView ivCloseDiscount, @NonNull SimpleDraweeView ivDiscount, @NonNull ImageView ivFeatureFemale, @NonNull ImageView ivFeatureMale, @NonNull ImageView ivSearch, @NonNull RelativeLayout rlFeatureGender, @NonNull TabLayout tlTitle, @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.clHeader = clHeader;
    this.ivCheckIn = ivCheckIn;
    this.ivCloseDiscount = ivCloseDiscount;
    this.ivDiscount = ivDiscount;
    this.ivFeatureFemale = ivFeatureFemale;
    this.ivFeatureMale = ivFeatureMale;
    this.ivSearch = ivSearch;
    this.rlFeatureGender = rlFeatureGender;
    this.tlTitle = tlTitle;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach set to false returns the layout root rather than parent, which is what
    // bind needs; parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run from cl_header to vp_container, and id is set before each one. A break
    // therefore reports the first missing view; for example, iv_search is reported only when the
    // six ids before it were found.
    missingId: {
      id = R.id.cl_header;
      // findChildViewById searches below rootView only. Its result is cast to the local's declared
      // type, so a view of the wrong class throws ClassCastException here.
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.iv_check_in;
      ImageView ivCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIn == null) {
        break missingId;
      }

      id = R.id.iv_close_discount;
      ImageView ivCloseDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDiscount == null) {
        break missingId;
      }

      id = R.id.iv_discount;
      SimpleDraweeView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_feature_female;
      ImageView ivFeatureFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureFemale == null) {
        break missingId;
      }

      id = R.id.iv_feature_male;
      ImageView ivFeatureMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureMale == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rl_feature_gender;
      RelativeLayout rlFeatureGender = ViewBindings.findChildViewById(rootView, id);
      if (rlFeatureGender == null) {
        break missingId;
      }

      id = R.id.tl_title;
      TabLayout tlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tlTitle == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // All ten views were found; the root cast needs the layout's top view to be a
      // ConstraintLayout.
      return new FragmentExploreBinding((ConstraintLayout) rootView, clHeader, ivCheckIn, ivCloseDiscount, ivDiscount, ivFeatureFemale, ivFeatureMale, ivSearch, rlFeatureGender, tlTitle, vpContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
