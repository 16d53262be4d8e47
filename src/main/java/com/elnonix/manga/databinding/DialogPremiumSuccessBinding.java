/*
 * Binds the dialog_premium_success layout to typed references for eleven required child views.
 * inflate builds the view tree and hands its root to bind, which looks up each child by id and
 * calls the private constructor only after all eleven were found. A returned binding therefore
 * never holds a null field. A missing view ends the search with an exception instead of yielding a
 * partial binding. The root must be a ConstraintLayout, because bind casts it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.facebook.drawee.view.SimpleDraweeView;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogPremiumSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivAvatar;

  @NonNull
  public final ConstraintLayout llGift;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvGiftLabel;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvConfirm;

  /**
   * Parameters are not in field declaration order (ivAvatar comes after tvOk), so a new view must
   * take the same position here and in the constructor call at the end of bind.
   */
  private DialogPremiumSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llGift, @NonNull LinearLayout llNormal,
      @NonNull LinearLayout llTask, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvGiftLabel, @NonNull CustomTextView tvOk,
      @NonNull SimpleDraweeView ivAvatar, @NonNull RecyclerView rvGift,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvConfirm) {
    this.rootView = rootView;
    this.llGift = llGift;
    this.llNormal = llNormal;
    this.llTask = llTask;
    this.tvGet = tvGet;
    this.tvGiftLabel = tvGiftLabel;
    this.tvOk = tvOk;
    this.ivAvatar = ivAvatar;
    this.rvGift = rvGift;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no parent-based layout params for the root, and the
    // root stays detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, while attaching
    // is always left to addView below; a true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_premium_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order, and the error names the earliest absent id: if tv_ok and
      // rv_gift are both missing, the block is left at tv_ok and id still holds its value.
      id = R.id.ll_gift;
      ConstraintLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_gift_label;
      CustomTextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = ViewBindings.findChildViewById(rootView, id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new DialogPremiumSuccessBinding((ConstraintLayout) rootView, llGift, llNormal,
          llTask, tvGet, tvGiftLabel, tvOk, ivAvatar, rvGift, tvTitle, tvContent, tvConfirm);
    }
    // getResourceName turns the numeric id into package:type/entry form, such as
    // com.elnonix.manga:id/tv_ok, so the message names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
