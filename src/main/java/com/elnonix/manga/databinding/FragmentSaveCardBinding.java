/*
 * Builds a typed handle on the views of the fragment_save_card layout so callers reach each child
 * through a final field instead of repeated id lookups. The inflate overloads create the view tree
 * and pass its root to bind, which finds every required child by id in a fixed order. All fields
 * are set once in the private constructor, and bind is the only way an instance is created. A
 * missing child aborts binding with an exception naming the first id that could not be found.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentSaveCardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the root to FrameLayout after all lookups succeed, so
   * a root of another type fails with ClassCastException at that point rather than earlier.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final SimpleDraweeView ivBg;

  @NonNull
  public final ImageView ivName;

  @NonNull
  public final ImageView ivPrivilege;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRules;

  /**
   * Typed as ConstraintLayout, so callers treat it as a container of other views, not as a text
   * view.
   */
  @NonNull
  public final ConstraintLayout tvButton;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvDes;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvPrivilege;

  @NonNull
  public final CustomTextView tvReChapter;

  @NonNull
  public final CustomTextView tvRecharge;

  @NonNull
  public final CustomTextView tvRechargeNotes;

  @NonNull
  public final CustomTextView tvRecord;

  @NonNull
  public final CustomTextView tvRules;

  @NonNull
  public final View vLine;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vLine3;

  /**
   * A ViewStub removes itself from its parent when inflated, so after that this field still refers
   * to the detached stub, not to the inflated error view.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private, so only bind creates instances; because bind returns only after every lookup is
   * non-null, each field here is guaranteed non-null.
   */
  private FragmentSaveCardBinding(@NonNull FrameLayout rootView,
      @NonNull SimpleDraweeView ivAvatar, @NonNull SimpleDraweeView ivBg,
      @NonNull ImageView ivName, @NonNull ImageView ivPrivilege, @NonNull ImageView ivRecord,
      @NonNull ImageView ivRules, @NonNull ConstraintLayout tvButton,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvDes,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvPrivilege,
      @NonNull CustomTextView tvReChapter, @NonNull CustomTextView tvRecharge,
      @NonNull CustomTextView tvRechargeNotes, @NonNull CustomTextView tvRecord,
      @NonNull CustomTextView tvRules, @NonNull View vLine, @NonNull View vLine1,
      @NonNull View vLine2, @NonNull View vLine3, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivName = ivName;
    this.ivPrivilege = ivPrivilege;
    this.ivRecord = ivRecord;
    this.ivRules = ivRules;
    this.tvButton = tvButton;
    this.tvChapter = tvChapter;
    this.tvDes = tvDes;
    this.tvExpireTime = tvExpireTime;
    this.tvPrivilege = tvPrivilege;
    this.tvReChapter = tvReChapter;
    this.tvRecharge = tvRecharge;
    this.tvRechargeNotes = tvRechargeNotes;
    this.tvRecord = tvRecord;
    this.tvRules = tvRules;
    this.vLine = vLine;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vLine3 = vLine3;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same view that was passed to bind, typed as FrameLayout to match the cast made
    // there.
    return rootView;
  }

  @NonNull
  public static FragmentSaveCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no container to build layout params from, so the
    // root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSaveCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, using parent only for layout params; attaching is done by
    // hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_save_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so a missing child is reported even though the root may
    // already be in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSaveCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any break skips the constructor call and falls through to the throw with id still holding
    // the failing lookup; for example, if iv_avatar is found but iv_bg is not, id equals
    // R.id.iv_bg there.
    missingId: {
      id = R.id.iv_avatar;
      // Searches the views below rootView for the id; the result type is inferred from the
      // variable, so a view of another class under this id throws ClassCastException instead of
      // breaking out.
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      SimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_name;
      ImageView ivName = ViewBindings.findChildViewById(rootView, id);
      if (ivName == null) {
        break missingId;
      }

      id = R.id.iv_privilege;
      ImageView ivPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivilege == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_rules;
      ImageView ivRules = ViewBindings.findChildViewById(rootView, id);
      if (ivRules == null) {
        break missingId;
      }

      id = R.id.tv_button;
      // Lookups run in field order, so when several views are missing, only the first in this
      // sequence is reported.
      ConstraintLayout tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_des;
      CustomTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_privilege;
      CustomTextView tvPrivilege = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivilege == null) {
        break missingId;
      }

      id = R.id.tv_re_chapter;
      CustomTextView tvReChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvReChapter == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      CustomTextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.tv_recharge_notes;
      CustomTextView tvRechargeNotes = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeNotes == null) {
        break missingId;
      }

      id = R.id.tv_record;
      CustomTextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_rules;
      CustomTextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_line3;
      View vLine3 = ViewBindings.findChildViewById(rootView, id);
      if (vLine3 == null) {
        break missingId;
      }

      id = R.id.vs_error;
      // Last required view; reaching past this check means all lookups succeeded and no break was
      // taken.
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Every local here is non-null at this point, matching the constructor's @NonNull
      // parameters.
      return new FragmentSaveCardBinding((FrameLayout) rootView, ivAvatar, ivBg, ivName,
          ivPrivilege, ivRecord, ivRules, tvButton, tvChapter, tvDes, tvExpireTime, tvPrivilege,
          tvReChapter, tvRecharge, tvRechargeNotes, tvRecord, tvRules, vLine, vLine1, vLine2,
          vLine3, vsError);
    }
    // Converts the numeric id into its resource name, in the package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
