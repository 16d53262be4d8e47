/*
 * Binds the dialog_wait_accelerate_card_info layout: an image plus CustomTextViews for the confirm
 * action, content, expire time and title, under a ConstraintLayout root. inflate creates the views
 * from the layout resource, and bind checks each of the five children in a fixed order before
 * building the binding. The first absent child stops binding with an exception, so a binding that
 * exists has every field set. getRoot returns the same root that was passed to bind.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogWaitAccelerateCardInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogWaitAccelerateCardInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContent, @NonNull CustomTextView tvConfirm,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivContent = ivContent;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvExpireTime = tvExpireTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitAccelerateCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitAccelerateCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation rather than by the inflater, so the parent still
    // shapes the root's layout params when the flag is false; a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_wait_accelerate_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitAccelerateCardInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in the order iv_content, tv_confirm, tv_content, tv_expire_time, tv_title; if
    // both tv_content and tv_title are absent, the error names tv_content, because the block exits
    // at the first null.
    missingId: {
      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogWaitAccelerateCardInfoBinding((ConstraintLayout) rootView, ivContent,
          tvConfirm, tvContent, tvExpireTime, tvTitle);
    }
    // getResourceName turns the int id back into its "package:id/name" form, so the error shows a
    // readable name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
