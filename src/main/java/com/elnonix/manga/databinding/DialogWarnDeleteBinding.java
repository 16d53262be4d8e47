/*
 * Binds the dialog_warn_delete layout: an EditText, an icon ImageView, and CustomTextViews for
 * title, cancel, confirm and dialog content, all under a LinearLayout root. The inflate overloads
 * inflate the layout resource and pass its root to bind. bind checks the six children one by one
 * in a fixed order and builds the binding only when all six are non-null. A failed lookup ends in
 * a NullPointerException naming the first absent id, so callers never receive a binding with an
 * unset view.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogWarnDeleteBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; bind casts the view it receives, so another root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etDelete;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as CustomTextView, matching the variable bind assigns from iv_title.
   */
  @NonNull
  public final CustomTextView ivTitle;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final CustomTextView tvConfirm;

  @NonNull
  public final CustomTextView tvDlgContent;

  /**
   * Invoked only from bind, after all six lookups have succeeded.
   */
  private DialogWarnDeleteBinding(@NonNull LinearLayout rootView, @NonNull EditText etDelete,
      @NonNull ImageView ivIcon, @NonNull CustomTextView ivTitle, @NonNull CustomTextView tvCancel,
      @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvDlgContent) {
    this.rootView = rootView;
    this.etDelete = etDelete;
    this.ivIcon = ivIcon;
    this.ivTitle = ivTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDlgContent = tvDlgContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWarnDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWarnDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but always false, so layout params come from the parent and
    // attaching happens here; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_warn_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWarnDeleteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Order is et_delete, iv_icon, iv_title, tv_cancel, tv_confirm, tv_dlg_content; the first null
    // exits the block with id still set to that view's id.
    missingId: {
      id = R.id.et_delete;
      EditText etDelete = ViewBindings.findChildViewById(rootView, id);
      if (etDelete == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_title;
      CustomTextView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dlg_content;
      CustomTextView tvDlgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgContent == null) {
        break missingId;
      }

      return new DialogWarnDeleteBinding((LinearLayout) rootView, etDelete, ivIcon, ivTitle,
          tvCancel, tvConfirm, tvDlgContent);
    }
    // If etDelete and ivIcon are found but iv_title is absent, id is R.id.iv_title, and
    // getResourceName yields its "package:id/iv_title" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
