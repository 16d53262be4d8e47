/*
 * Binds a dialog layout rooted at a RelativeLayout that requires an EditText, an ImageView, a
 * nested RelativeLayout and five CustomTextView children. The inflate overloads create the root
 * and pass it to bind. bind looks up all eight ids in order and builds the binding only when none
 * is missing; otherwise it throws a NullPointerException. Four of the ids use underscore names
 * (et_input, iv_icon, tv_confirm, tv_content) while their fields are camelCase. An error message
 * can therefore name an id that differs from the field name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogInvitationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from R.id.et_input, not an id spelled like the field.
   */
  @NonNull
  public final EditText etInput;

  /**
   * Bound from R.id.iv_icon.
   */
  @NonNull
  public final ImageView ivIcon;

  /**
   * A child RelativeLayout, separate from the private rootView of the same type.
   */
  @NonNull
  public final RelativeLayout rlTopBg;

  @NonNull
  public final CustomTextView tvCoin;

  /**
   * Bound from R.id.tv_confirm.
   */
  @NonNull
  public final CustomTextView tvConfirm;

  /**
   * Bound from R.id.tv_content.
   */
  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvSubContent;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private; only bind calls it, after all eight lookups succeeded.
   */
  private DialogInvitationBinding(@NonNull RelativeLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivIcon, @NonNull RelativeLayout rlTopBg, @NonNull CustomTextView tvCoin,
      @NonNull CustomTextView tvConfirm, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvSubContent, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivIcon = ivIcon;
    this.rlTopBg = rlTopBg;
    this.tvCoin = tvCoin;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvSubContent = tvSubContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root given to bind, typed as RelativeLayout so no cast is needed.
    return rootView;
  }

  @NonNull
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInvitationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root; the parent,
    // when given, supplies layout params, and addView attaches it only on request.
    View root = inflater.inflate(2131493042, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInvitationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups follow field order; with tvCoin and tvTitle both absent, the message names tvCoin,
    // which comes first.
    missingId: {
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rlTopBg;
      RelativeLayout rlTopBg = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBg == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      CustomTextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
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

      id = R.id.tvSubContent;
      CustomTextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after all
      // children were found.
      return new DialogInvitationBinding((RelativeLayout) rootView, etInput, ivIcon, rlTopBg,
          tvCoin, tvConfirm, tvContent, tvSubContent, tvTitle);
    }
    // Reports the resource name, so a missing confirm label shows as tv_confirm rather than
    // tvConfirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
