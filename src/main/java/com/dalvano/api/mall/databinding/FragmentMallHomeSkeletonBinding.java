/*
 * Wraps the inflated fragment_mall_home_skeleton layout and exposes twenty-eight of its views as
 * final fields, so callers reach them without repeated ID lookups. Callers get an instance from
 * inflate, which inflates the layout and passes the result to bind, or they call bind directly on
 * a root they already hold. bind looks each ID up beneath the root in a fixed order. It builds the
 * object through the private constructor only when every lookup succeeds, and otherwise throws
 * naming the first absent ID. The instance holds no other state and does not change after
 * construction.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Every field is final and set once by the private constructor, and bind is the only caller of
 * that constructor, so each field refers to a view that was actually found under the root.
 */
public final class FragmentMallHomeSkeletonBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root it receives to that class; a root of any
   * other class fails that cast and no instance is created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMall;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Space idSpaceName;

  /**
   * Many fields, like this one, are declared as plain View, so any view under the matching ID
   * satisfies the lookup; callers must cast them themselves to reach class-specific methods.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivBenefits;

  @NonNull
  public final View ivCover1;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final View ivRecommend;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final LinearLayout llTop;

  /**
   * This Space is androidx.legacy.widget.Space, while idSpaceName is android.widget.Space; each
   * lookup casts to its declared class, so the layout must place the matching class under each ID.
   */
  @NonNull
  public final androidx.legacy.widget.Space space;

  @NonNull
  public final View tblHome;

  @NonNull
  public final CustomTextView tvMyOrder;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvName2;

  @NonNull
  public final View tvOriginalPrice1;

  @NonNull
  public final View tvOriginalPrice2;

  @NonNull
  public final View tvUserName;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vpBanner;

  private FragmentMallHomeSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMall, @NonNull ConstraintLayout clUserInfo,
      @NonNull Space idSpaceName, @NonNull View ivAvatar, @NonNull View ivBenefits,
      @NonNull View ivCover1, @NonNull View ivCover2, @NonNull ImageView ivPlus,
      @NonNull View ivRecommend, @NonNull LinearLayout llIndicator, @NonNull LinearLayout llTop,
      @NonNull androidx.legacy.widget.Space space, @NonNull View tblHome,
      @NonNull CustomTextView tvMyOrder, @NonNull View tvName1, @NonNull View tvName2,
      @NonNull View tvOriginalPrice1, @NonNull View tvOriginalPrice2, @NonNull View tvUserName,
      @NonNull View v1, @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5,
      @NonNull View vLine, @NonNull View vLine1, @NonNull View vLine2, @NonNull View vpBanner) {
    this.rootView = rootView;
    this.clMall = clMall;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivBenefits = ivBenefits;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivPlus = ivPlus;
    this.ivRecommend = ivRecommend;
    this.llIndicator = llIndicator;
    this.llTop = llTop;
    this.space = space;
    this.tblHome = tblHome;
    this.tvMyOrder = tvMyOrder;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvOriginalPrice1 = tvOriginalPrice1;
    this.tvOriginalPrice2 = tvOriginalPrice2;
    this.tvUserName = tvUserName;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vpBanner = vpBanner;
  }

  /**
   * Returns the same root view that bind received, not a copy, so its parent and layout params are
   * whatever the caller or inflate gave it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentMallHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false here so the inflater returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_mall_home_skeleton, parent, false);
    // Attaching is done by hand instead; if attachToParent is true while parent is null, the
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups and checks as a root passed in by a
    // caller.
    return bind(root);
  }

  @NonNull
  public static FragmentMallHomeSkeletonBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and reassigned before every lookup, so after a
    // break it still holds the ID that was not found.
    int id;
    // Each break missingId skips past the return to the throw below; reaching the return means all
    // twenty-eight lookups found a view.
    missingId: {
      id = R.id.cl_mall;
      ConstraintLayout clMall = ViewBindings.findChildViewById(rootView, id);
      // Lookups run in this fixed order and stop at the first absent ID, so a layout missing both
      // cl_mall and vp_banner reports only cl_mall.
      if (clMall == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.id_space_name;
      Space idSpaceName = ViewBindings.findChildViewById(rootView, id);
      if (idSpaceName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_benefits;
      View ivBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefits == null) {
        break missingId;
      }

      id = R.id.iv_cover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      // Unlike the plain View lookups, this assignment casts to ImageView, so a view of another
      // class under iv_plus throws ClassCastException rather than taking the missing-ID path.
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      View ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.space;
      androidx.legacy.widget.Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tbl_home;
      View tblHome = ViewBindings.findChildViewById(rootView, id);
      if (tblHome == null) {
        break missingId;
      }

      id = R.id.tv_my_order;
      CustomTextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      View tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name2;
      View tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_original_price1;
      View tvOriginalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_original_price2;
      View tvOriginalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      View tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      View vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all lookups; a root of another class
      // fails here even though every child was found.
      return new FragmentMallHomeSkeletonBinding((ConstraintLayout) rootView, clMall, clUserInfo,
          idSpaceName, ivAvatar, ivBenefits, ivCover1, ivCover2, ivPlus, ivRecommend, llIndicator,
          llTop, space, tblHome, tvMyOrder, tvName1, tvName2, tvOriginalPrice1, tvOriginalPrice2,
          tvUserName, v1, v2, v3, v4, v5, vLine, vLine1, vLine2, vpBanner);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so a
    // missing tv_my_order yields a message ending in id/tv_my_order.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing ID, so no partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
