/*
 * Binds the settings screen layout, R.layout.fragment_setting, to typed view references so callers
 * read fields instead of searching the view tree. Either inflate overload builds the tree and
 * passes its root to bind. bind looks up every required child by ID, stops at the first one that
 * is absent, and throws a NullPointerException naming that ID's resource. When every lookup
 * succeeds, the private constructor stores each reference once in final fields, so a binding
 * always holds a complete set of views from a single tree. getRoot returns the same outer
 * ConstraintLayout that vRoot also points to.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final Space idSpaceName;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivFrameIcon;

  @NonNull
  public final ImageView ivPlus;

  @NonNull
  public final ImageView ivSettingAccountEditArrow;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final LinearLayout llMall;

  @NonNull
  public final LinearLayout llStore;

  @NonNull
  public final LinearLayout llWallet;

  @NonNull
  public final RelativeLayout rlAvatar;

  @NonNull
  public final RecyclerView rvSetting;

  @NonNull
  public final CustomTextView tvFrameLabel;

  @NonNull
  public final CustomTextView tvFrameTitle;

  @NonNull
  public final CustomTextView tvLoginGet;

  @NonNull
  public final CustomTextView tvMallNew;

  @NonNull
  public final CustomTextView tvSettingAccountName;

  @NonNull
  public final CustomTextView tvSettingLogin;

  @NonNull
  public final CustomTextView tvWalletNew;

  @NonNull
  public final ConstraintLayout vFrame;

  @NonNull
  public final View vFrameBg;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  @NonNull
  public final View vLineSetting;

  @NonNull
  public final ConstraintLayout vRoot;

  /**
   * Private, so a binding can only be obtained through bind, directly or via inflate. Every
   * argument has therefore already been checked as non-null. Arguments arrive in the same order as
   * the fields they fill.
   */
  private FragmentSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull Space idSpaceName,
      @NonNull SimpleDraweeView ivAvatar, @NonNull ImageView ivEdit,
      @NonNull ImageView ivFrameIcon, @NonNull ImageView ivPlus,
      @NonNull ImageView ivSettingAccountEditArrow, @NonNull ImageView ivVipFrame,
      @NonNull LinearLayout llMall, @NonNull LinearLayout llStore, @NonNull LinearLayout llWallet,
      @NonNull RelativeLayout rlAvatar, @NonNull RecyclerView rvSetting,
      @NonNull CustomTextView tvFrameLabel, @NonNull CustomTextView tvFrameTitle,
      @NonNull CustomTextView tvLoginGet, @NonNull CustomTextView tvMallNew,
      @NonNull CustomTextView tvSettingAccountName, @NonNull CustomTextView tvSettingLogin,
      @NonNull CustomTextView tvWalletNew, @NonNull ConstraintLayout vFrame, @NonNull View vFrameBg,
      @NonNull View vLine, @NonNull View vLine2, @NonNull View vLine3, @NonNull View vLineSetting,
      @NonNull ConstraintLayout vRoot) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.idSpaceName = idSpaceName;
    this.ivAvatar = ivAvatar;
    this.ivEdit = ivEdit;
    this.ivFrameIcon = ivFrameIcon;
    this.ivPlus = ivPlus;
    this.ivSettingAccountEditArrow = ivSettingAccountEditArrow;
    this.ivVipFrame = ivVipFrame;
    this.llMall = llMall;
    this.llStore = llStore;
    this.llWallet = llWallet;
    this.rlAvatar = rlAvatar;
    this.rvSetting = rvSetting;
    this.tvFrameLabel = tvFrameLabel;
    this.tvFrameTitle = tvFrameTitle;
    this.tvLoginGet = tvLoginGet;
    this.tvMallNew = tvMallNew;
    this.tvSettingAccountName = tvSettingAccountName;
    this.tvSettingLogin = tvSettingLogin;
    this.tvWalletNew = tvWalletNew;
    this.vFrame = vFrame;
    this.vFrameBg = vFrameBg;
    this.vLine = vLine;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vLineSetting = vLineSetting;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was handed to bind, which is the same reference stored in vRoot.
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are ignored. Because attachToParent is false, the null parent is never
    // dereferenced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, so the returned view is the layout's own root rather
    // than the parent. A non-null parent still supplies matching LayoutParams for that root, and
    // attachment is done separately just below.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching. If a view is missing, the exception is thrown after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // not found. The code after the block therefore reports exactly the first missing view, in the
    // order below. Reaching the return statement means all lookups succeeded.
    missingId: {
      id = R.id.cl_user_info;
      // findViewById searches rootView and all of its descendants and returns one match. If the
      // layout reused an ID, only one of those views is bound.
      ConstraintLayout clUserInfo = rootView.findViewById(id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.id_space_name;
      // A Space draws nothing, but it is still required: if it is absent, bind fails like any
      // other lookup.
      Space idSpaceName = rootView.findViewById(id);
      if (idSpaceName == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      ImageView ivEdit = rootView.findViewById(id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_frame_icon;
      ImageView ivFrameIcon = rootView.findViewById(id);
      if (ivFrameIcon == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView ivPlus = rootView.findViewById(id);
      if (ivPlus == null) {
        break missingId;
      }

      id = R.id.iv_setting_account_edit_arrow;
      ImageView ivSettingAccountEditArrow = rootView.findViewById(id);
      if (ivSettingAccountEditArrow == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = rootView.findViewById(id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.ll_mall;
      LinearLayout llMall = rootView.findViewById(id);
      if (llMall == null) {
        break missingId;
      }

      id = R.id.ll_store;
      LinearLayout llStore = rootView.findViewById(id);
      if (llStore == null) {
        break missingId;
      }

      id = R.id.ll_wallet;
      LinearLayout llWallet = rootView.findViewById(id);
      if (llWallet == null) {
        break missingId;
      }

      id = R.id.rl_avatar;
      RelativeLayout rlAvatar = rootView.findViewById(id);
      if (rlAvatar == null) {
        break missingId;
      }

      id = R.id.rv_setting;
      // Example: if rv_setting were absent, the lookups from cl_user_info through rl_avatar
      // succeed, id becomes R.id.rv_setting, and the break fires. The message then ends with that
      // ID's resource name. The views listed after it are never looked up.
      RecyclerView rvSetting = rootView.findViewById(id);
      if (rvSetting == null) {
        break missingId;
      }

      id = R.id.tv_frame_label;
      CustomTextView tvFrameLabel = rootView.findViewById(id);
      if (tvFrameLabel == null) {
        break missingId;
      }

      id = R.id.tv_frame_title;
      CustomTextView tvFrameTitle = rootView.findViewById(id);
      if (tvFrameTitle == null) {
        break missingId;
      }

      id = R.id.tv_login_get;
      CustomTextView tvLoginGet = rootView.findViewById(id);
      if (tvLoginGet == null) {
        break missingId;
      }

      id = R.id.tv_mall_new;
      CustomTextView tvMallNew = rootView.findViewById(id);
      if (tvMallNew == null) {
        break missingId;
      }

      id = R.id.tv_setting_account_name;
      CustomTextView tvSettingAccountName = rootView.findViewById(id);
      if (tvSettingAccountName == null) {
        break missingId;
      }

      id = R.id.tv_setting_login;
      CustomTextView tvSettingLogin = rootView.findViewById(id);
      if (tvSettingLogin == null) {
        break missingId;
      }

      id = R.id.tv_wallet_new;
      CustomTextView tvWalletNew = rootView.findViewById(id);
      if (tvWalletNew == null) {
        break missingId;
      }

      id = R.id.v_frame;
      ConstraintLayout vFrame = rootView.findViewById(id);
      if (vFrame == null) {
        break missingId;
      }

      id = R.id.v_frame_bg;
      View vFrameBg = rootView.findViewById(id);
      if (vFrameBg == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = rootView.findViewById(id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = rootView.findViewById(id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.v_line_setting;
      View vLineSetting = rootView.findViewById(id);
      if (vLineSetting == null) {
        break missingId;
      }

      // Not a lookup but the root itself, so it can only fail by being the wrong type, which
      // throws ClassCastException rather than reaching the missing-ID path.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      // The root is cast again for the rootView field, and both casts refer to the same object as
      // vRoot.
      return new FragmentSettingBinding((ConstraintLayout) rootView, clUserInfo, idSpaceName,
          ivAvatar, ivEdit, ivFrameIcon, ivPlus, ivSettingAccountEditArrow, ivVipFrame, llMall,
          llStore, llWallet, rlAvatar, rvSetting, tvFrameLabel, tvFrameTitle, tvLoginGet, tvMallNew,
          tvSettingAccountName, tvSettingLogin, tvWalletNew, vFrame, vFrameBg, vLine, vLine2, vLine3,
          vLineSetting, vRoot);
    }
    // getResourceName turns the numeric ID into its readable "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers never receive a partial binding. The
    // message is the fixed prefix followed by the resource name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
