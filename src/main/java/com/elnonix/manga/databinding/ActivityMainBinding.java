/*
 * Binds the activity_main layout, whose ConstraintLayout root holds 32 required child views. These
 * include the Lottie animation, two ConstraintLayout Groups, a FragmentContainerView and many
 * ImageView, CustomTextView and plain View children. Either inflate overload inflates the layout
 * without attaching it, adds it to the parent if asked, and then calls bind. bind finds each child
 * by id, stops at the first one missing with a NullPointerException naming it, and otherwise
 * passes all views in a fixed order to the private constructor. The resulting object only holds
 * references; every field is public, final and non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityMainBinding implements ViewBinding {

  /**
   * getRoot returns this view; bind casts whatever root it receives to ConstraintLayout, so this
   * field is never anything else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final LottieAnimationView clReadGoodsAvailable;

  /**
   * Group is a ConstraintLayout helper that is itself a View in the tree, so bind finds it like
   * any child; setting its visibility changes the views it references.
   */
  @NonNull
  public final Group groupOriginal;

  @NonNull
  public final Group groupTab;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivCloseAd;

  @NonNull
  public final ImageView ivExplore;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final ImageView ivMineNew;

  @NonNull
  public final ImageView ivOriginal;

  @NonNull
  public final ImageView ivOriginalGuide;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final ImageView ivProfileNew;

  @NonNull
  public final LinearLayout llAd;

  @NonNull
  public final LinearLayout llDownloadManage;

  /**
   * The lookup assigns to FragmentContainerView, so the view with id rl_main_container must be of
   * that class or bind fails with ClassCastException.
   */
  @NonNull
  public final FragmentContainerView rlMainContainer;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvCheckOut;

  @NonNull
  public final CustomTextView tvDownloadAllToggle;

  @NonNull
  public final CustomTextView tvDownloadDelete;

  @NonNull
  public final CustomTextView tvExplore;

  @NonNull
  public final CustomTextView tvGetAd;

  @NonNull
  public final CustomTextView tvMine;

  @NonNull
  public final CustomTextView tvOriginal;

  @NonNull
  public final CustomTextView tvProfile;

  @NonNull
  public final View vCategory;

  /** The divider between select-all and delete in the edit bar. */
  @NonNull
  public final View vDividerManage;

  @NonNull
  public final View vExplore;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vMine;

  @NonNull
  public final View vOriginal;

  @NonNull
  public final View vProfile;

  /**
   * Nine ImageView, nine CustomTextView and eight View parameters share types. A reordered
   * argument list in bind would still compile but put views in the wrong fields, so the call must
   * keep exactly this order.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull View bgBottom,
      @NonNull LottieAnimationView clReadGoodsAvailable, @NonNull Group groupOriginal,
      @NonNull Group groupTab, @NonNull ImageView ivCategory, @NonNull ImageView ivCloseAd,
      @NonNull ImageView ivExplore, @NonNull ImageView ivMine, @NonNull ImageView ivMineNew,
      @NonNull ImageView ivOriginal, @NonNull ImageView ivOriginalGuide,
      @NonNull ImageView ivProfile, @NonNull ImageView ivProfileNew, @NonNull LinearLayout llAd,
      @NonNull LinearLayout llDownloadManage, @NonNull FragmentContainerView rlMainContainer,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvCheckOut,
      @NonNull CustomTextView tvDownloadAllToggle, @NonNull CustomTextView tvDownloadDelete,
      @NonNull CustomTextView tvExplore, @NonNull CustomTextView tvGetAd,
      @NonNull CustomTextView tvMine, @NonNull CustomTextView tvOriginal,
      @NonNull CustomTextView tvProfile, @NonNull View vCategory,
      @NonNull View vDividerManage, @NonNull View vExplore,
      @NonNull View vLine, @NonNull View vMine, @NonNull View vOriginal, @NonNull View vProfile) {
    // Each field takes the argument of the same name, and the fields are final, so the views on a
    // given binding cannot be swapped later; building a binding over a new tree means calling bind
    // again.
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.clReadGoodsAvailable = clReadGoodsAvailable;
    this.groupOriginal = groupOriginal;
    this.groupTab = groupTab;
    this.ivCategory = ivCategory;
    this.ivCloseAd = ivCloseAd;
    this.ivExplore = ivExplore;
    this.ivMine = ivMine;
    this.ivMineNew = ivMineNew;
    this.ivOriginal = ivOriginal;
    this.ivOriginalGuide = ivOriginalGuide;
    this.ivProfile = ivProfile;
    this.ivProfileNew = ivProfileNew;
    this.llAd = llAd;
    this.llDownloadManage = llDownloadManage;
    this.rlMainContainer = rlMainContainer;
    this.tvCategory = tvCategory;
    this.tvCheckOut = tvCheckOut;
    this.tvDownloadAllToggle = tvDownloadAllToggle;
    this.tvDownloadDelete = tvDownloadDelete;
    this.tvExplore = tvExplore;
    this.tvGetAd = tvGetAd;
    this.tvMine = tvMine;
    this.tvOriginal = tvOriginal;
    this.tvProfile = tvProfile;
    this.vCategory = vCategory;
    this.vDividerManage = vDividerManage;
    this.vExplore = vExplore;
    this.vLine = vLine;
    this.vMine = vMine;
    this.vOriginal = vOriginal;
    this.vProfile = vProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root gets no layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the returned view is the layout root rather than
    // parent, which is what bind and its ConstraintLayout cast need; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so if a child is missing, the exception comes after the
      // root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so when one of the 32 views is missing the break leaves
    // id naming it. Lookups after the first missing one never run, so only one missing id is
    // reported per failure.
    missingId: {
      // Ids are checked in alphabetical order, so when several are absent the one reported comes
      // first alphabetically; with both iv_mine and tv_mine gone, the message names iv_mine.
      id = R.id.bg_bottom;
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.cl_read_goods_available;
      // findChildViewById is generic, so the type comes from this variable; a view with this id
      // that is not a LottieAnimationView makes the assignment throw ClassCastException instead of
      // reaching the null check.
      LottieAnimationView clReadGoodsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (clReadGoodsAvailable == null) {
        break missingId;
      }

      id = R.id.group_original;
      // Looked up the same way as a regular child; the group must still exist in the layout even
      // though it draws nothing itself.
      Group groupOriginal = ViewBindings.findChildViewById(rootView, id);
      if (groupOriginal == null) {
        break missingId;
      }

      id = R.id.group_tab;
      Group groupTab = ViewBindings.findChildViewById(rootView, id);
      if (groupTab == null) {
        break missingId;
      }

      id = R.id.iv_category;
      ImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.iv_close_ad;
      ImageView ivCloseAd = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseAd == null) {
        break missingId;
      }

      id = R.id.iv_explore;
      ImageView ivExplore = ViewBindings.findChildViewById(rootView, id);
      if (ivExplore == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.iv_mine_new;
      ImageView ivMineNew = ViewBindings.findChildViewById(rootView, id);
      if (ivMineNew == null) {
        break missingId;
      }

      id = R.id.iv_original;
      ImageView ivOriginal = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginal == null) {
        break missingId;
      }

      id = R.id.iv_original_guide;
      ImageView ivOriginalGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivOriginalGuide == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.iv_profile_new;
      ImageView ivProfileNew = ViewBindings.findChildViewById(rootView, id);
      if (ivProfileNew == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = ViewBindings.findChildViewById(rootView, id);
      if (llAd == null) {
        break missingId;
      }

      id = R.id.ll_download_manage;
      LinearLayout llDownloadManage = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadManage == null) {
        break missingId;
      }

      id = R.id.rl_main_container;
      // Like every lookup, this searches below rootView, so the container must be a descendant of
      // the root, not the root itself.
      FragmentContainerView rlMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMainContainer == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_check_out;
      CustomTextView tvCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOut == null) {
        break missingId;
      }

      id = R.id.tv_download_all_toggle;
      // Two CustomTextViews in a row; both must exist, since no field in this binding is optional.
      CustomTextView tvDownloadAllToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadAllToggle == null) {
        break missingId;
      }

      id = R.id.tv_download_delete;
      CustomTextView tvDownloadDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadDelete == null) {
        break missingId;
      }

      id = R.id.tv_explore;
      CustomTextView tvExplore = ViewBindings.findChildViewById(rootView, id);
      if (tvExplore == null) {
        break missingId;
      }

      id = R.id.tv_get_ad;
      CustomTextView tvGetAd = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAd == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      CustomTextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.tv_original;
      CustomTextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_profile;
      CustomTextView tvProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvProfile == null) {
        break missingId;
      }

      id = R.id.v_category;
      View vCategory = ViewBindings.findChildViewById(rootView, id);
      if (vCategory == null) {
        break missingId;
      }

      id = R.id.v_divider_manage;
      // Looked up even though it is a plain View; any View with this id passes, because no
      // narrower type is asked for.
      View vDividerManage = ViewBindings.findChildViewById(rootView, id);
      if (vDividerManage == null) {
        break missingId;
      }

      id = R.id.v_explore;
      View vExplore = ViewBindings.findChildViewById(rootView, id);
      if (vExplore == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_mine;
      View vMine = ViewBindings.findChildViewById(rootView, id);
      if (vMine == null) {
        break missingId;
      }

      id = R.id.v_original;
      View vOriginal = ViewBindings.findChildViewById(rootView, id);
      if (vOriginal == null) {
        break missingId;
      }

      id = R.id.v_profile;
      // The last of the 32 checks; passing it means every view exists, and control reaches the
      // constructor call below.
      View vProfile = ViewBindings.findChildViewById(rootView, id);
      if (vProfile == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a root of
      // another class fails with ClassCastException rather than with the missing-view error;
      // arguments follow the constructor's exact order.
      return new ActivityMainBinding((ConstraintLayout) rootView, bgBottom, clReadGoodsAvailable,
          groupOriginal, groupTab, ivCategory, ivCloseAd, ivExplore, ivMine, ivMineNew, ivOriginal,
          ivOriginalGuide, ivProfile, ivProfileNew, llAd, llDownloadManage, rlMainContainer,
          tvCategory, tvCheckOut, tvDownloadAllToggle, tvDownloadDelete, tvExplore, tvGetAd, tvMine,
          tvOriginal, tvProfile, vCategory, vDividerManage, vExplore, vLine, vMine, vOriginal, vProfile);
    }
    // getResourceName yields package:type/name. If the last lookup failed the message ends with
    // com.elnonix.manga:id/v_profile.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw comes from bind and so also from both inflate overloads, after the view tree has
    // been fully inflated.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
