/*
 * Holds typed references to the views of the fragment_mall_gems_skeleton layout, so callers reach
 * them through fields instead of repeated id lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind can also be called directly on a tree that already exists. It
 * finds every required view by id in a fixed order and hands them all to the private constructor.
 * All fields are final and set once, and a view that cannot be found makes bind throw instead of
 * returning a partial binding.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Most slots are typed as plain View, so bind asks nothing of them beyond being a View. The
 * containers, the Space, ivPlus and the CustomTextView slots need a specific class, and a view of
 * another class under one of those ids makes bind throw a ClassCastException at that lookup.
 */
public final class FragmentMallGemsSkeletonBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot; it is typed ConstraintLayout
   * because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cl1, cl2 and cl3 are looked up separately by their own ids, each found by searching beneath
   * the root rather than only among its direct children.
   */
  @NonNull
  public final ConstraintLayout cl1;

  @NonNull
  public final ConstraintLayout cl2;

  @NonNull
  public final ConstraintLayout cl3;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Space idSpaceName;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivCover2;

  @NonNull
  public final View ivCover3;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final View tblHome;

  @NonNull
  public final CustomTextView tvMyOrder;

  @NonNull
  public final View tvPopular;

  @NonNull
  public final View tvPopular2;

  @NonNull
  public final View tvPopular3;

  @NonNull
  public final View tvPrice;

  @NonNull
  public final View tvPrice2;

  @NonNull
  public final View tvPrice3;

  /**
   * tvPurchase, tvPurchase2 and tvPurchase3 follow the same no-suffix, 2 and 3 scheme as the
   * cover, title, price and popular fields, and each member of a scheme has the same type in all
   * three positions.
   */
  @NonNull
  public final CustomTextView tvPurchase;

  @NonNull
  public final CustomTextView tvPurchase2;

  @NonNull
  public final CustomTextView tvPurchase3;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View tvTitle2;

  @NonNull
  public final View tvTitle3;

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

  /**
   * Private, so instances come only from bind, which has already found every argument; the
   * constructor just stores the references and checks nothing itself.
   */
  private FragmentMallGemsSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cl1, @NonNull ConstraintLayout cl2, @NonNull ConstraintLayout cl3,
      @NonNull ConstraintLayout clUserInfo, @NonNull Space idSpaceName, @NonNull View ivAvatar,
      @NonNull View ivCover, @NonNull View ivCover2, @NonNull View ivCover3,
      @NonNull ImageView ivPlus, @NonNull View tblHome, @NonNull CustomTextView tvMyOrder,
      @NonNull View tvPopular, @NonNull View tvPopular2, @NonNull View tvPopular3,
      @NonNull View tvPrice, @NonNull View tvPrice2, @NonNull View tvPrice3,
      @NonNull CustomTextView tvPurchase, @NonNull CustomTextView tvPurchase2,
      @NonNull CustomTextView tvPurchase3, @NonNull View tvTitle, @NonNull View tvTitle2,
      @NonNull View tvTitle3, @NonNull View tvUserName, @NonNull View v1, @NonNull View v2,
      @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View vLine) {
    this.rootView = rootView;
    this.cl1 = cl1;
    this.cl2 = cl2;
    this.cl3 = cl3;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivPlus = ivPlus;
    this.tblHome = tblHome;
    this.tvMyOrder = tvMyOrder;
    this.tvPopular = tvPopular;
    this.tvPopular2 = tvPopular2;
    this.tvPopular3 = tvPopular3;
    this.tvPrice = tvPrice;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPurchase = tvPurchase;
    this.tvPurchase2 = tvPurchase2;
    this.tvPurchase3 = tvPurchase3;
    this.tvTitle = tvTitle;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvUserName = tvUserName;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.vLine = vLine;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast; it is the same view that inflate produced or that bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallGemsSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and its own layout_
    // attributes are not applied, and nothing is attached, so the caller must add the root
    // somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallGemsSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from the parent
    // without adding it; the add happens below only when asked, so attachToParent true needs a
    // non-null parent for parent.addView.
    View root = inflater.inflate(R.layout.fragment_mall_gems_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Lookups stop at the first id not found, so if both cl_2 and v_line were absent, only cl_2
   * would be reported.
   */
  @NonNull
  public static FragmentMallGemsSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The return at the end of this labelled block is its only normal exit; every break lands
    // after it, where id still holds the id of the lookup that failed.
    missingId: {
      id = R.id.cl_1;
      ConstraintLayout cl1 = ViewBindings.findChildViewById(rootView, id);
      if (cl1 == null) {
        break missingId;
      }

      id = R.id.cl_2;
      ConstraintLayout cl2 = ViewBindings.findChildViewById(rootView, id);
      if (cl2 == null) {
        break missingId;
      }

      id = R.id.cl_3;
      ConstraintLayout cl3 = ViewBindings.findChildViewById(rootView, id);
      if (cl3 == null) {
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

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover2;
      View ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover3;
      View ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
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

      id = R.id.tv_popular;
      View tvPopular = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular == null) {
        break missingId;
      }

      id = R.id.tv_popular2;
      View tvPopular2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular2 == null) {
        break missingId;
      }

      id = R.id.tv_popular3;
      View tvPopular3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPopular3 == null) {
        break missingId;
      }

      id = R.id.tv_price;
      View tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price2;
      View tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_price3;
      View tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_purchase2;
      CustomTextView tvPurchase2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase2 == null) {
        break missingId;
      }

      id = R.id.tv_purchase3;
      CustomTextView tvPurchase3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title2;
      View tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title3;
      View tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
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

      // The cast assumes the layout's root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all the lookups have succeeded.
      return new FragmentMallGemsSkeletonBinding((ConstraintLayout) rootView, cl1, cl2, cl3,
          clUserInfo, idSpaceName, ivAvatar, ivCover, ivCover2, ivCover3, ivPlus, tblHome,
          tvMyOrder, tvPopular, tvPopular2, tvPopular3, tvPrice, tvPrice2, tvPrice3, tvPurchase,
          tvPurchase2, tvPurchase3, tvTitle, tvTitle2, tvTitle3, tvUserName, v1, v2, v3, v4, v5,
          vLine);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so the
    // message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
