/*
 * Gives typed access to the views of the dialog_rules_tips layout. The inflate overloads build the
 * tree, and bind collects five required children before the private constructor stores them.
 * Unlike DialogMallSuccessBinding, the root here is a RelativeLayout, and a ConstraintLayout is
 * one of the looked-up children below it.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogRulesTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout popupMain;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvContent2;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogRulesTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout popupMain, @NonNull CustomTextView tvConfirm,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvContent2,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.popupMain = popupMain;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRulesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRulesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent only as the LayoutParams source, so bind receives this layout's own root.
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_rules_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRulesTipsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run popup_main, tv_confirm, tv_content, tv_content2, tv_title. If tv_content2 and
    // tv_title are both absent, only tv_content2 is reported, because the break leaves at the
    // first null.
    missingId: {
      id = R.id.popup_main;
      ConstraintLayout popupMain = ViewBindings.findChildViewById(rootView, id);
      if (popupMain == null) {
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

      id = R.id.tv_content2;
      CustomTextView tvContent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast fails with ClassCastException if bind is given a root of another
      // type, even when all five children were found.
      return new DialogRulesTipsBinding((RelativeLayout) rootView, popupMain, tvConfirm, tvContent,
          tvContent2, tvTitle);
    }
    // id still holds the lookup that failed, so the message carries that view's resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
