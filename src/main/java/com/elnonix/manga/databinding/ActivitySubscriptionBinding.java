/*
 * Binds the twenty views of the activity_subscription layout, rooted at a FrameLayout, to public
 * final fields. These are an app bar with a collapsing toolbar, two RelativeLayouts, two
 * RecyclerViews, several text views, linear containers and an error ViewStub. inflate produces the
 * view tree and passes its root to bind. bind finds each child by ID, in the same order as the
 * fields, then hands all of them to the private constructor. A tree lacking any of the twenty
 * yields no binding: bind throws a NullPointerException naming the first absent ID, so callers can
 * rely on every field being set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.view.DisableLongClickTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final SimpleDraweeView ivUserAvatar;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsingToolbar;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final LinearLayout llPlusFrame;

  @NonNull
  public final RelativeLayout rlNormalAccount;

  @NonNull
  public final RelativeLayout rlPlusAccount;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final RecyclerView rvPlusFrame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvAvatarSetting;

  /**
   * The only text field typed as DisableLongClickTextView rather than CustomTextView, so the
   * layout must declare that class under tv_description.
   */
  @NonNull
  public final DisableLongClickTextView tvDescription;

  @NonNull
  public final CustomTextView tvPlusManage;

  @NonNull
  public final CustomTextView tvPlusRenew;

  @NonNull
  public final CustomTextView tvSubscriptionStatus;

  @NonNull
  public final CustomTextView tvUserName;

  @NonNull
  public final LinearLayout vRight1;

  @NonNull
  public final LinearLayout vRight2;

  /**
   * A placeholder stub; this field keeps referring to the stub itself.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Several arguments share a type, for example rlNormalAccount and rlPlusAccount, or vRight1 and
   * vRight2. The call at the end of bind must pass them in this exact order, because swapping two
   * of them would still compile but bind the wrong views.
   */
  private ActivitySubscriptionBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull SimpleDraweeView ivUserAvatar, @NonNull ImageView ivVipFrame,
      @NonNull CollapsingToolbarLayout layoutCollapsingToolbar, @NonNull LinearLayout llData,
      @NonNull LinearLayout llPlusFrame, @NonNull RelativeLayout rlNormalAccount,
      @NonNull RelativeLayout rlPlusAccount, @NonNull RecyclerView rvContainer,
      @NonNull RecyclerView rvPlusFrame, @NonNull Toolbar toolbar,
      @NonNull CustomTextView tvAvatarSetting, @NonNull DisableLongClickTextView tvDescription,
      @NonNull CustomTextView tvPlusManage, @NonNull CustomTextView tvPlusRenew,
      @NonNull CustomTextView tvSubscriptionStatus, @NonNull CustomTextView tvUserName,
      @NonNull LinearLayout vRight1, @NonNull LinearLayout vRight2, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.ivUserAvatar = ivUserAvatar;
    this.ivVipFrame = ivVipFrame;
    this.layoutCollapsingToolbar = layoutCollapsingToolbar;
    this.llData = llData;
    this.llPlusFrame = llPlusFrame;
    this.rlNormalAccount = rlNormalAccount;
    this.rlPlusAccount = rlPlusAccount;
    this.rvContainer = rvContainer;
    this.rvPlusFrame = rvPlusFrame;
    this.toolbar = toolbar;
    this.tvAvatarSetting = tvAvatarSetting;
    this.tvDescription = tvDescription;
    this.tvPlusManage = tvPlusManage;
    this.tvPlusRenew = tvPlusRenew;
    this.tvSubscriptionStatus = tvSubscriptionStatus;
    this.tvUserName = tvUserName;
    this.vRight1 = vRight1;
    this.vRight2 = vRight2;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout root rather than parent. parent still
    // supplies layout parameters, and attaching happens below only when asked.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    // Calling addView here needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first one missing is reported by its ID.
    int id;
    // Up to twenty lookups run in field order. If app_bar and iv_user_avatar are found but
    // iv_vip_frame is not, the third lookup breaks out with id set to R.id.iv_vip_frame. The
    // remaining seventeen are never checked.
    missingId: {
      id = R.id.app_bar;
      // The generic lookup result is cast to the variable's type at this assignment. A view of
      // another class under this ID therefore raises ClassCastException here, not the missing-ID
      // error.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      SimpleDraweeView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.layout_collapsing_toolbar;
      CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.ll_plus_frame;
      LinearLayout llPlusFrame = ViewBindings.findChildViewById(rootView, id);
      if (llPlusFrame == null) {
        break missingId;
      }

      id = R.id.rl_normal_account;
      RelativeLayout rlNormalAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlNormalAccount == null) {
        break missingId;
      }

      id = R.id.rl_plus_account;
      RelativeLayout rlPlusAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlPlusAccount == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.rv_plus_frame;
      RecyclerView rvPlusFrame = ViewBindings.findChildViewById(rootView, id);
      if (rvPlusFrame == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_avatar_setting;
      CustomTextView tvAvatarSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarSetting == null) {
        break missingId;
      }

      id = R.id.tv_description;
      DisableLongClickTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_plus_manage;
      CustomTextView tvPlusManage = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusManage == null) {
        break missingId;
      }

      id = R.id.tv_plus_renew;
      CustomTextView tvPlusRenew = ViewBindings.findChildViewById(rootView, id);
      if (tvPlusRenew == null) {
        break missingId;
      }

      id = R.id.tv_subscription_status;
      CustomTextView tvSubscriptionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscriptionStatus == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      CustomTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_right1;
      LinearLayout vRight1 = ViewBindings.findChildViewById(rootView, id);
      if (vRight1 == null) {
        break missingId;
      }

      id = R.id.v_right2;
      LinearLayout vRight2 = ViewBindings.findChildViewById(rootView, id);
      if (vRight2 == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Runs only when all twenty views were found; the cast throws ClassCastException unless
      // rootView is a FrameLayout.
      return new ActivitySubscriptionBinding((FrameLayout) rootView, appBar, ivUserAvatar,
          ivVipFrame, layoutCollapsingToolbar, llData, llPlusFrame, rlNormalAccount, rlPlusAccount,
          rvContainer, rvPlusFrame, toolbar, tvAvatarSetting, tvDescription, tvPlusManage,
          tvPlusRenew, tvSubscriptionStatus, tvUserName, vRight1, vRight2, vsError);
    }
    // The message carries the full resource name of the failed ID, which is easier to trace than
    // the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
