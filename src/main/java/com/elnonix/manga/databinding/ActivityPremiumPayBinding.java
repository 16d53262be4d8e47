/*
 * Gives typed access to the views of the activity_premium_pay layout, so callers need no
 * findViewById calls of their own. The static inflate methods build the view tree and pass it to
 * bind. bind resolves every required id under the root, then hands all the found views to the
 * private constructor in one call. A binding is only ever made with every view field set: if any
 * id is absent, bind throws before an instance exists. The fields are public and final, so callers
 * work directly on the live views in the tree.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityPremiumPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clUserInfo;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ImageView ivCloseDiscount;

  @NonNull
  public final SimpleDraweeView ivDiscount;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView ivVipFrame;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvAttentions;

  @NonNull
  public final CustomTextView tvBenifits1;

  @NonNull
  public final CustomTextView tvBenifits2;

  @NonNull
  public final CustomTextView tvBenifits3;

  @NonNull
  public final CustomTextView tvBenifits4;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvLogin;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvSub;

  @NonNull
  public final CustomTextView tvSubLabel;

  /**
   * This view is not looked up by id. bind assigns the root itself here, so it always refers to
   * the same view as getRoot().
   */
  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final View vSplit;

  @NonNull
  public final View vSplit1;

  /**
   * This is a placeholder that builds its real view only when inflated. After ViewStub.inflate()
   * the stub leaves its parent, so this field no longer sits in the tree, and calling inflate on
   * it a second time throws.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * The constructor is private, so bind is the only way to create a binding, and every field is
   * non-null once built.
   */
  private ActivityPremiumPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clUserInfo, @NonNull SimpleDraweeView ivAvatar,
      @NonNull ImageView ivCloseDiscount, @NonNull SimpleDraweeView ivDiscount,
      @NonNull ImageView ivTitle, @NonNull ImageView ivVipFrame, @NonNull RecyclerView rvContainer,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvAttentions,
      @NonNull CustomTextView tvBenifits1, @NonNull CustomTextView tvBenifits2,
      @NonNull CustomTextView tvBenifits3, @NonNull CustomTextView tvBenifits4,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvLogin,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvSub,
      @NonNull CustomTextView tvSubLabel, @NonNull ConstraintLayout vRoot, @NonNull View vSplit,
      @NonNull View vSplit1, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.clUserInfo = clUserInfo;
    this.ivAvatar = ivAvatar;
    this.ivCloseDiscount = ivCloseDiscount;
    this.ivDiscount = ivDiscount;
    this.ivTitle = ivTitle;
    this.ivVipFrame = ivVipFrame;
    this.rvContainer = rvContainer;
    this.toolbar = toolbar;
    this.tvAttentions = tvAttentions;
    this.tvBenifits1 = tvBenifits1;
    this.tvBenifits2 = tvBenifits2;
    this.tvBenifits3 = tvBenifits3;
    this.tvBenifits4 = tvBenifits4;
    this.tvLabel = tvLabel;
    this.tvLogin = tvLogin;
    this.tvName = tvName;
    this.tvSub = tvSub;
    this.tvSubLabel = tvSubLabel;
    this.vRoot = vRoot;
    this.vSplit = vSplit;
    this.vSplit1 = vSplit1;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPremiumPayBinding inflate(@NonNull LayoutInflater inflater) {
    // This builds a standalone tree with no parent; the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. A non-null
    // parent only supplies layout parameters here, and addView below does the attaching. A true
    // flag with a null parent therefore fails at that call.
    View root = inflater.inflate(R.layout.activity_premium_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPremiumPayBinding bind(@NonNull View rootView) {
    // Looks up each required direct child; the id of the first missing one is reported.
    int id;
    // The labelled block lets each failed lookup jump straight to the error path, with id still
    // holding the id that was not found. The lookups run in a fixed order, so if both iv_avatar
    // and tv_name are absent, only iv_avatar is named.
    missingId: {
      id = R.id.cl_user_info;
      ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (clUserInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close_discount;
      ImageView ivCloseDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDiscount == null) {
        break missingId;
      }

      id = R.id.iv_discount;
      SimpleDraweeView ivDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscount == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.iv_vip_frame;
      ImageView ivVipFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivVipFrame == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_attentions;
      CustomTextView tvAttentions = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentions == null) {
        break missingId;
      }

      id = R.id.tv_benifits_1;
      CustomTextView tvBenifits1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits1 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_2;
      CustomTextView tvBenifits2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits2 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_3;
      CustomTextView tvBenifits3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits3 == null) {
        break missingId;
      }

      id = R.id.tv_benifits_4;
      CustomTextView tvBenifits4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBenifits4 == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_login;
      CustomTextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sub;
      CustomTextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tv_sub_label;
      CustomTextView tvSubLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubLabel == null) {
        break missingId;
      }

      // findChildViewById searches below the root, never the root itself, so the root is reused
      // for vRoot by a plain cast. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.v_split;
      View vSplit = ViewBindings.findChildViewById(rootView, id);
      if (vSplit == null) {
        break missingId;
      }

      id = R.id.v_split_1;
      View vSplit1 = ViewBindings.findChildViewById(rootView, id);
      if (vSplit1 == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded. rootView is cast again for the
      // private root field, so that field and vRoot hold the same object.
      return new ActivityPremiumPayBinding((ConstraintLayout) rootView, clUserInfo, ivAvatar,
          ivCloseDiscount, ivDiscount, ivTitle, ivVipFrame, rvContainer, toolbar, tvAttentions,
          tvBenifits1, tvBenifits2, tvBenifits3, tvBenifits4, tvLabel, tvLogin, tvName, tvSub,
          tvSubLabel, vRoot, vSplit, vSplit1, vsError);
    }
    // getResourceName turns the numeric id into its full name, for example
    // com.elnonix.manga:id/iv_avatar, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception ends bind, so a caller never receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
