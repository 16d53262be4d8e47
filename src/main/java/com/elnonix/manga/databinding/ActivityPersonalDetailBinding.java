/*
 * Gives typed access to the views of the activity_personal_detail layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads inflate the layout, attach it to a parent
 * if asked, and pass its root to bind. bind looks up each required view under that root and passes
 * them all to the private constructor. Because the constructor is reached only through bind, every
 * field of a built instance is non-null. If a listed id is absent, a NullPointerException names
 * it; once the views before it are found, a root that is not a FrameLayout fails its cast.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Every field is final and set once in the constructor, so a binding never changes which views it
 * points at.
 */
public final class ActivityPersonalDetailBinding implements ViewBinding {

  /**
   * The layout's top-level view, returned by getRoot; the same object is also exposed publicly as
   * vRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clCount;

  @NonNull
  public final CoordinatorLayout clPersonal;

  @NonNull
  public final ConstraintLayout clWorks;

  @NonNull
  public final CollapsingToolbarLayout ctlPersonal;

  /**
   * Only this binding looks up fab_publish; the without-community binding has no such field.
   */
  @NonNull
  public final FloatingActionButton fabPublish;

  /**
   * Typed as Fresco's SimpleDraweeView rather than ImageView, so its image is set through Fresco's
   * drawee methods.
   */
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivRole;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final LinearLayout llFollower;

  @NonNull
  public final LinearLayout llFollowing;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llUserState;

  @NonNull
  public final ConstraintLayout rlHeader;

  @NonNull
  public final RecyclerView rvWorks;

  @NonNull
  public final TabLayout tlPersonalTab;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final CustomTextView tvFollowers;

  @NonNull
  public final CustomTextView tvFollowersStr;

  @NonNull
  public final CustomTextView tvFollowing;

  @NonNull
  public final CustomTextView tvFollowingStr;

  @NonNull
  public final CustomTextView tvLike;

  @NonNull
  public final CustomTextView tvLikeStr;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvWorks;

  /**
   * Not found by id: bind fills it by casting the root itself, so it is the same FrameLayout as
   * rootView.
   */
  @NonNull
  public final FrameLayout vRoot;

  /**
   * A ViewPager2, while the without-community binding holds a classic ViewPager under the same id,
   * so pager code for the two layouts is not interchangeable.
   */
  @NonNull
  public final ViewPager2 vpPersonal;

  /**
   * Holds the stub as found at bind time; after a ViewStub is inflated it takes itself out of the
   * hierarchy, so this field then refers to a detached view, not the inflated content.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private so instances come only from bind, which has already checked every view; the
   * constructor itself only stores references and checks nothing.
   */
  private ActivityPersonalDetailBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout clCount, @NonNull CoordinatorLayout clPersonal,
      @NonNull ConstraintLayout clWorks, @NonNull CollapsingToolbarLayout ctlPersonal,
      @NonNull FloatingActionButton fabPublish, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivBg, @NonNull ImageView ivPlus, @NonNull ImageView ivRole,
      @NonNull ImageView ivVipFrame, @NonNull LinearLayout llFollower,
      @NonNull LinearLayout llFollowing, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llUserState, @NonNull ConstraintLayout rlHeader,
      @NonNull RecyclerView rvWorks, @NonNull TabLayout tlPersonalTab,
      @NonNull CustomTextView tvDescription, @NonNull CustomTextView tvFollowers,
      @NonNull CustomTextView tvFollowersStr, @NonNull CustomTextView tvFollowing,
      @NonNull CustomTextView tvFollowingStr, @NonNull CustomTextView tvLike,
      @NonNull CustomTextView tvLikeStr, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvWorks, @NonNull FrameLayout vRoot, @NonNull ViewPager2 vpPersonal,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clCount = clCount;
    this.clPersonal = clPersonal;
    this.clWorks = clWorks;
    this.ctlPersonal = ctlPersonal;
    this.fabPublish = fabPublish;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivPlus = ivPlus;
    this.ivRole = ivRole;
    this.ivVipFrame = ivVipFrame;
    this.llFollower = llFollower;
    this.llFollowing = llFollowing;
    this.llLike = llLike;
    this.llUserState = llUserState;
    this.rlHeader = rlHeader;
    this.rvWorks = rvWorks;
    this.tlPersonalTab = tlPersonalTab;
    this.tvDescription = tvDescription;
    this.tvFollowers = tvFollowers;
    this.tvFollowersStr = tvFollowersStr;
    this.tvFollowing = tvFollowing;
    this.tvFollowingStr = tvFollowingStr;
    this.tvLike = tvLike;
    this.tvLikeStr = tvLikeStr;
    this.tvName = tvName;
    this.tvWorks = tvWorks;
    this.vRoot = vRoot;
    this.vpPersonal = vpPersonal;
    this.vsError = vsError;
  }

  /**
   * Returns the view handed to bind, which on the inflate paths is the freshly inflated layout
   * root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater ignores the root's layout_ attributes, and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static ActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because it is
   * dereferenced for addView.
   */
  @NonNull
  public static ActivityPersonalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach, so parent only supplies LayoutParams for the root; with
    // true, inflate would return the parent, and bind would get the wrong view.
    View root = inflater.inflate(R.layout.activity_personal_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding only if every required id is found below rootView, checked in a fixed order;
   * it never returns null.
   */
  @NonNull
  public static ActivityPersonalDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A labeled block gives one failure exit: a null lookup breaks out with id still holding that
    // view's id, which skips the return.
    missingId: {
      id = R.id.appbar;
      // findChildViewById returns null rather than throwing when the id is absent, which the null
      // checks rely on.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_count;
      ConstraintLayout clCount = ViewBindings.findChildViewById(rootView, id);
      if (clCount == null) {
        break missingId;
      }

      id = R.id.cl_personal;
      CoordinatorLayout clPersonal = ViewBindings.findChildViewById(rootView, id);
      if (clPersonal == null) {
        break missingId;
      }

      id = R.id.cl_works;
      ConstraintLayout clWorks = ViewBindings.findChildViewById(rootView, id);
      if (clWorks == null) {
        break missingId;
      }

      id = R.id.ctl_personal;
      CollapsingToolbarLayout ctlPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ctlPersonal == null) {
        break missingId;
      }

      id = R.id.fab_publish;
      FloatingActionButton fabPublish = ViewBindings.findChildViewById(rootView, id);
      if (fabPublish == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Trace: if the layout lacks iv_bg, the lookups from appbar through iv_avatar succeed, id
      // becomes R.id.iv_bg, this check breaks out, and the message names iv_bg.
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_role;
      ImageView ivRole = ViewBindings.findChildViewById(rootView, id);
      if (ivRole == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ll_follower;
      LinearLayout llFollower = ViewBindings.findChildViewById(rootView, id);
      if (llFollower == null) {
        break missingId;
      }

      id = R.id.ll_following;
      LinearLayout llFollowing = ViewBindings.findChildViewById(rootView, id);
      if (llFollowing == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.ll_user_state;
      LinearLayout llUserState = ViewBindings.findChildViewById(rootView, id);
      if (llUserState == null) {
        break missingId;
      }

      id = R.id.rl_header;
      ConstraintLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.rv_works;
      RecyclerView rvWorks = ViewBindings.findChildViewById(rootView, id);
      if (rvWorks == null) {
        break missingId;
      }

      id = R.id.tl_personal_tab;
      TabLayout tlPersonalTab = ViewBindings.findChildViewById(rootView, id);
      if (tlPersonalTab == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_followers;
      CustomTextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.tv_followers_str;
      CustomTextView tvFollowersStr = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowersStr == null) {
        break missingId;
      }

      id = R.id.tv_following;
      CustomTextView tvFollowing = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowing == null) {
        break missingId;
      }

      id = R.id.tv_following_str;
      CustomTextView tvFollowingStr = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowingStr == null) {
        break missingId;
      }

      id = R.id.tv_like;
      CustomTextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_like_str;
      CustomTextView tvLikeStr = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeStr == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_works;
      CustomTextView tvWorks = ViewBindings.findChildViewById(rootView, id);
      if (tvWorks == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException here only if every earlier view was found; otherwise the missing-id
      // error comes first.
      FrameLayout vRoot = (FrameLayout) rootView;

      id = R.id.vp_personal;
      ViewPager2 vpPersonal = ViewBindings.findChildViewById(rootView, id);
      if (vpPersonal == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Casts rootView again for the private field, so vRoot and rootView end up as the same
      // object.
      return new ActivityPersonalDetailBinding((FrameLayout) rootView, appbar, clCount, clPersonal,
          clWorks, ctlPersonal, fabPublish, ivAvatar, ivBg, ivPlus, ivRole, ivVipFrame, llFollower,
          llFollowing, llLike, llUserState, rlHeader, rvWorks, tlPersonalTab, tvDescription,
          tvFollowers, tvFollowersStr, tvFollowing, tvFollowingStr, tvLike, tvLikeStr, tvName,
          tvWorks, vRoot, vpPersonal, vsError);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, and throws Resources.NotFoundException if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure surfaces as an unchecked NullPointerException, not a null return, so callers need no
    // null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
