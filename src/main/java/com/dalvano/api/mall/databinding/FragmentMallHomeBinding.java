/*
 * Binds the fragment_mall_home layout to typed fields: an app bar with a TabLayout, two ViewPager2
 * instances, SimpleDraweeView images, CustomTextView labels and a ViewStub, all under one
 * ConstraintLayout root. The inflate overloads build the tree and pass its root to bind, which
 * resolves each required view by id in a fixed order. bind throws a NullPointerException naming
 * the first id it cannot find. Ids shared with the skeleton layout, such as iv_avatar, tbl_home
 * and tv_user_name, have concrete classes here, while the skeleton binding types them as plain
 * View.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Each lookup's result type is enforced at assignment: a view of another class under, for example,
 * vp_banner makes bind throw ClassCastException instead of storing it.
 */
public final class FragmentMallHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout clLayout;

  @NonNull
  public final ConstraintLayout clMall;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Space idSpaceName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivBenefits;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final SimpleDraweeView ivRecommend;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final TabLayout tblHome;

  @NonNull
  public final CustomTextView tvLogin;

  @NonNull
  public final CustomTextView tvMyOrder;

  @NonNull
  public final CustomTextView tvUserName;

  @NonNull
  public final View vLine;

  /**
   * vpBanner and vpContainer are distinct ViewPager2 instances found under separate ids; the
   * binding sets up no link between them or to llIndicator.
   */
  @NonNull
  public final ViewPager2 vpBanner;

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Refers to the ViewStub itself. An inflated ViewStub leaves the hierarchy, so this field keeps
   * pointing at the stub, and the inflated view has to be taken from the stub's own inflate call.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is null; references are
   * stored as given, with no checks.
   */
  private FragmentMallHomeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout clLayout, @NonNull ConstraintLayout clMall,
      @NonNull ConstraintLayout clUserInfo, @NonNull Space idSpaceName,
      @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView ivBenefits,
      @NonNull ImageView ivPlus, @NonNull SimpleDraweeView ivRecommend,
      @NonNull LinearLayout llIndicator, @NonNull TabLayout tblHome, @NonNull CustomTextView tvLogin,
      @NonNull CustomTextView tvMyOrder, @NonNull CustomTextView tvUserName, @NonNull View vLine,
      @NonNull ViewPager2 vpBanner, @NonNull ViewPager2 vpContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clLayout = clLayout;
    this.clMall = clMall;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivBenefits = ivBenefits;
    this.ivPlus = ivPlus;
    this.ivRecommend = ivRecommend;
    this.llIndicator = llIndicator;
    this.tblHome = tblHome;
    this.tvLogin = tvLogin;
    this.tvMyOrder = tvMyOrder;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
    this.vpBanner = vpBanner;
    this.vpContainer = vpContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is left to addView, so bind
    // sees the same root either way, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_mall_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so after a break it names the one that failed. For
    // example, if app_bar is found but cl_layout is not, id holds R.id.cl_layout when the break
    // leaves the block.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      CoordinatorLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.cl_mall;
      ConstraintLayout clMall = ViewBindings.findChildViewById(rootView, id);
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
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_benefits;
      SimpleDraweeView ivBenefits = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefits == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      SimpleDraweeView ivRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.tbl_home;
      TabLayout tblHome = ViewBindings.findChildViewById(rootView, id);
      if (tblHome == null) {
        break missingId;
      }

      id = R.id.tv_login;
      CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_my_order;
      CustomTextView tvMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvMyOrder == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      CustomTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups pass, so a wrong root class
      // shows up as ClassCastException, not as the missing-view exception below.
      return new FragmentMallHomeBinding((ConstraintLayout) rootView, appBar, clLayout, clMall,
          clUserInfo, idSpaceName, ivAvatar, ivBenefits, ivPlus, ivRecommend, llIndicator, tblHome,
          tvLogin, tvMyOrder, tvUserName, vLine, vpBanner, vpContainer, vsError);
    }
    // Reached only through a break; the resource name in the message identifies which lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
