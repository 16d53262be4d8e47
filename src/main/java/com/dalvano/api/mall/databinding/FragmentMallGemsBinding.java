/*
 * Binds the views of the fragment_mall_gems layout to typed final fields. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up the thirteen required child ids in
 * order and throws with the name of the first one absent; otherwise it builds the binding through
 * the private constructor. Unlike the coins skeleton binding, these fields carry concrete widget
 * types such as TabLayout, ViewPager2 and SimpleDraweeView, so callers can use those APIs
 * directly.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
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

public final class FragmentMallGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout clLayout;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Space idSpaceName;

  /**
   * Fresco's image view, so callers can hand it image URIs directly rather than loading bitmaps
   * themselves.
   */
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivPlus;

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

  @NonNull
  public final ViewPager2 vpContainer;

  /**
   * Holds the stub itself, not the view it inflates; once inflated, a ViewStub removes itself from
   * the hierarchy, so this field then refers to a detached view and the inflated view must come
   * from the return value of inflate.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private FragmentMallGemsBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout clLayout, @NonNull ConstraintLayout clUserInfo,
      @NonNull Space idSpaceName, @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivPlus,
      @NonNull TabLayout tblHome, @NonNull CustomTextView tvLogin,
      @NonNull CustomTextView tvMyOrder, @NonNull CustomTextView tvUserName, @NonNull View vLine,
      @NonNull ViewPager2 vpContainer, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clLayout = clLayout;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivPlus = ivPlus;
    this.tblHome = tblHome;
    this.tvLogin = tvLogin;
    this.tvMyOrder = tvMyOrder;
    this.tvUserName = tvUserName;
    this.vLine = vLine;
    this.vpContainer = vpContainer;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallGemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the coins binding, the parent only supplies layout parameters; passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_mall_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses the same lookup scheme as the coins skeleton binding: each id is recorded before its
   * search, so a failed search leaves the missing view's id in id.
   */
  @NonNull
  public static FragmentMallGemsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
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

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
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

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      id = R.id.vs_error;
      // Because an inflated ViewStub leaves the tree, calling bind on a root whose stub has
      // already been inflated finds no vs_error and throws.
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Runs only after all 13 lookups succeed; rootView must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new FragmentMallGemsBinding((ConstraintLayout) rootView, appBar, clLayout, clUserInfo,
          idSpaceName, ivAvatar, ivPlus, tblHome, tvLogin, tvMyOrder, tvUserName, vLine,
          vpContainer, vsError);
    }
    // Builds the message from the last attempted id; for example, a missing vp_container yields a
    // full resource name ending in id/vp_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
