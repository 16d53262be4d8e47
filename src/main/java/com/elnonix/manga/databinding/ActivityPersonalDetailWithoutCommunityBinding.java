/*
 * Gives typed access to the views of the activity_personal_detail_without_community layout. It
 * matches the personal-detail binding but has no fab_publish, ll_like, tv_like or tv_like_str, and
 * holds a classic ViewPager. Either inflate overload inflates the layout and passes its root to
 * bind. bind looks up each required view in order and builds an instance only when all are
 * present. Otherwise it throws a NullPointerException that names the first missing id.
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
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * All fields are final and assigned once, so the view references stay fixed for the life of the
 * binding.
 */
public final class ActivityPersonalDetailWithoutCommunityBinding implements ViewBinding {

  /**
   * Backs getRoot and is the very object also published as vRoot.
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
   * A Fresco SimpleDraweeView, so images reach it through Fresco's drawee methods rather than
   * ImageView setters.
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
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvWorks;

  /**
   * Filled by casting the root in bind, not by an id lookup, so it duplicates rootView.
   */
  @NonNull
  public final FrameLayout vRoot;

  /**
   * A classic ViewPager from androidx.viewpager, not ViewPager2, so it takes a PagerAdapter rather
   * than a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager vpPersonal;

  /**
   * The reference predates inflation; once inflated, the stub leaves the hierarchy and this field
   * no longer points into the visible tree.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityPersonalDetailWithoutCommunityBinding(@NonNull FrameLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout clCount,
      @NonNull CoordinatorLayout clPersonal, @NonNull ConstraintLayout clWorks,
      @NonNull CollapsingToolbarLayout ctlPersonal, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivBg, @NonNull ImageView ivPlus, @NonNull ImageView ivRole,
      @NonNull ImageView ivVipFrame, @NonNull LinearLayout llFollower,
      @NonNull LinearLayout llFollowing, @NonNull LinearLayout llUserState,
      @NonNull ConstraintLayout rlHeader, @NonNull RecyclerView rvWorks,
      @NonNull TabLayout tlPersonalTab, @NonNull CustomTextView tvDescription,
      @NonNull CustomTextView tvFollowers, @NonNull CustomTextView tvFollowersStr,
      @NonNull CustomTextView tvFollowing, @NonNull CustomTextView tvFollowingStr,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvWorks, @NonNull FrameLayout vRoot,
      @NonNull ViewPager vpPersonal, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clCount = clCount;
    this.clPersonal = clPersonal;
    this.clWorks = clWorks;
    this.ctlPersonal = ctlPersonal;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivPlus = ivPlus;
    this.ivRole = ivRole;
    this.ivVipFrame = ivVipFrame;
    this.llFollower = llFollower;
    this.llFollowing = llFollowing;
    this.llUserState = llUserState;
    this.rlHeader = rlHeader;
    this.rvWorks = rvWorks;
    this.tlPersonalTab = tlPersonalTab;
    this.tvDescription = tvDescription;
    this.tvFollowers = tvFollowers;
    this.tvFollowersStr = tvFollowersStr;
    this.tvFollowing = tvFollowing;
    this.tvFollowingStr = tvFollowingStr;
    this.tvName = tvName;
    this.tvWorks = tvWorks;
    this.vRoot = vRoot;
    this.vpPersonal = vpPersonal;
    this.vsError = vsError;
  }

  /**
   * The root given to bind; for both inflate overloads it is the inflated layout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are dropped, and attaching the view is up to
   * the caller.
   */
  @NonNull
  public static ActivityPersonalDetailWithoutCommunityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityPersonalDetailWithoutCommunityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to the inflater is false, so it returns the layout root; parent is
    // used only to build LayoutParams, and attaching happens below.
    View root = inflater.inflate(R.layout.activity_personal_detail_without_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed id below rootView and never returns null; the first absent view ends the
   * method with an exception.
   */
  @NonNull
  public static ActivityPersonalDetailWithoutCommunityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out of this block with id left at the missing view's id, so the
    // code after it knows which one failed.
    missingId: {
      id = R.id.appbar;
      // Null here means the id is not found under rootView; no exception is thrown at this point.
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

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // Trace: if iv_bg is absent, appbar through iv_avatar are found, id is R.id.iv_bg when this
      // breaks, and the message reports iv_bg.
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

      // A root of the wrong type fails with ClassCastException here, but only when no earlier view
      // was missing.
      FrameLayout vRoot = (FrameLayout) rootView;

      id = R.id.vp_personal;
      ViewPager vpPersonal = ViewBindings.findChildViewById(rootView, id);
      if (vpPersonal == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Every local is non-null by now; the root is cast once more for the private field.
      return new ActivityPersonalDetailWithoutCommunityBinding((FrameLayout) rootView, appbar,
          clCount, clPersonal, clWorks, ctlPersonal, ivAvatar, ivBg, ivPlus, ivRole, ivVipFrame,
          llFollower, llFollowing, llUserState, rlHeader, rvWorks, tlPersonalTab, tvDescription,
          tvFollowers, tvFollowersStr, tvFollowing, tvFollowingStr, tvName, tvWorks, vRoot,
          vpPersonal, vsError);
    }
    // Runs only after a break; getResourceName gives the package:type/entry form and throws
    // Resources.NotFoundException for an id these resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the problem as an unchecked NullPointerException, not a null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
