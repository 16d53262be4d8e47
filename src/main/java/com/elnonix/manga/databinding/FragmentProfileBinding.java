/*
 * Binds the fragment_profile layout to twenty typed views plus the root ConstraintLayout. inflate
 * creates the tree and forwards its root to bind. bind resolves nineteen children by id in a fixed
 * order and uses the root itself for the twentieth. It returns the binding only when every lookup
 * succeeds. Otherwise it throws an exception naming the first id it could not find, so a binding
 * never holds a null view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that is later stored in vRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfo;

  /**
   * A Space from the androidx legacy widget package, not android.widget.Space. The layout must use
   * that class for id_space_name, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Space idSpaceName;

  /**
   * Typed as SimpleDraweeView, so the layout entry for iv_avatar must be that view class.
   */
  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivFrameIcon;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivSettingAccountEditArrow;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final ConstraintLayout rlAvatar;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final CustomTextView tvFrameLabel;

  @NonNull
  public final CustomTextView tvFrameTitle;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvLoginGet;

  @NonNull
  public final CustomTextView tvSettingAccountName;

  @NonNull
  public final CustomTextView tvTopUp;

  @NonNull
  public final ConstraintLayout vFrame;

  @NonNull
  public final View vFrameBg;

  @NonNull
  public final View vLine;

  /**
   * Not a looked-up child: bind fills it by casting the root, so vRoot and getRoot() refer to the
   * same view.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final View vUserCenter;

  /**
   * Private, so bind is the only caller, and it passes nothing it has not first checked against
   * null.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull Space idSpaceName,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivFrameIcon, @NonNull ImageView ivPlus,
      @NonNull ImageView ivSettingAccountEditArrow, @NonNull ImageView ivVipFrame,
      @NonNull ConstraintLayout rlAvatar, @NonNull RecyclerView rvSetting,
      @NonNull CustomTextView tvFrameLabel, @NonNull CustomTextView tvFrameTitle,
      @NonNull CustomTextView tvGems, @NonNull CustomTextView tvLoginGet,
      @NonNull CustomTextView tvSettingAccountName, @NonNull CustomTextView tvTopUp,
      @NonNull ConstraintLayout vFrame, @NonNull View vFrameBg, @NonNull View vLine,
      @NonNull ConstraintLayout vRoot, @NonNull View vUserCenter) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivFrameIcon = ivFrameIcon;
    this.ivPlus = ivPlus;
    this.ivSettingAccountEditArrow = ivSettingAccountEditArrow;
    this.ivVipFrame = ivVipFrame;
    this.rlAvatar = rlAvatar;
    this.rvSetting = rvSetting;
    this.tvFrameLabel = tvFrameLabel;
    this.tvFrameTitle = tvFrameTitle;
    this.tvGems = tvGems;
    this.tvLoginGet = tvLoginGet;
    this.tvSettingAccountName = tvSettingAccountName;
    this.tvTopUp = tvTopUp;
    this.vFrame = vFrame;
    this.vFrameBg = vFrameBg;
    this.vLine = vLine;
    this.vRoot = vRoot;
    this.vUserCenter = vUserCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root with no parent layout params. Adding it to the hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. With attach set to true the inflater would return the parent,
    // and bind would then search and cast the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // A true flag requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view.
    // For example, if tv_gems is absent, the eleven lookups before it succeed and the exception
    // names tv_gems. Any later ids that are also missing are not reported.
    missingId: {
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

      id = R.id.iv_frame_icon;
      ImageView ivFrameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameIcon == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = ViewBindings.findChildViewById(rootView, id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_setting_account_edit_arrow;
      ImageView ivSettingAccountEditArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingAccountEditArrow == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      ConstraintLayout rlAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rv_setting;
      RecyclerView rvSetting = ViewBindings.findChildViewById(rootView, id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.tv_frame_label;
      CustomTextView tvFrameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameLabel == null) {
        break missingId;
      }

      id = R.id.tv_frame_title;
      CustomTextView tvFrameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameTitle == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_login_get;
      CustomTextView tvLoginGet = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGet == null) {
        break missingId;
      }

      id = R.id.tv_setting_account_name;
      CustomTextView tvSettingAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingAccountName == null) {
        break missingId;
      }

      id = R.id.tv_top_up;
      CustomTextView tvTopUp = ViewBindings.findChildViewById(rootView, id);
      if (tvTopUp == null) {
        break missingId;
      }

      id = R.id.v_frame;
      ConstraintLayout vFrame = ViewBindings.findChildViewById(rootView, id);
      if (vFrame == null) {
        break missingId;
      }

      id = R.id.v_frame_bg;
      View vFrameBg = ViewBindings.findChildViewById(rootView, id);
      if (vFrameBg == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast instead of searched for, so vRoot is the root view itself. This cast runs
      // before the v_user_center lookup, so a root of another type throws ClassCastException even
      // if v_user_center is missing.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.v_user_center;
      View vUserCenter = ViewBindings.findChildViewById(rootView, id);
      if (vUserCenter == null) {
        break missingId;
      }

      // The root is cast a second time for the private field. Both casts yield the same object.
      return new FragmentProfileBinding((ConstraintLayout) rootView, clUserInfo, idSpaceName,
          ivAvatar, ivFrameIcon, ivPlus, ivSettingAccountEditArrow, ivVipFrame, rlAvatar, rvSetting,
          tvFrameLabel, tvFrameTitle, tvGems, tvLoginGet, tvSettingAccountName, tvTopUp, vFrame,
          vFrameBg, vLine, vRoot, vUserCenter);
    }
    // Maps the integer id to its resource name so the message points at the layout entry that
    // lacks a view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
