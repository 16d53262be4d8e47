/*
 * Binds the dialog_change_plus layout: a RelativeLayout root holding nine child views found by id,
 * with the root exposed a second time as vRoot. inflate builds the view tree and always routes
 * through bind. bind checks the children in declaration order and either builds the binding or
 * throws with the name of the first absent id. All fields are final and set once in the private
 * constructor, so a binding always refers to one inflated tree.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class DialogChangePlusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final DrawableTextView tvGift;

  @NonNull
  public final CustomTextView tvSku;

  @NonNull
  public final CustomTextView tvSub;

  @NonNull
  public final CustomTextView tvSubLabel;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final RelativeLayout vRoot;

  /**
   * bind passes the same RelativeLayout for rootView and vRoot, so both fields name one view.
   */
  private DialogChangePlusBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContent, @NonNull CustomTextView tvDescription,
      @NonNull DrawableTextView tvGift, @NonNull CustomTextView tvSku, @NonNull CustomTextView tvSub,
      @NonNull CustomTextView tvSubLabel, @NonNull CustomTextView tvTitle,
      @NonNull RelativeLayout vRoot) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivClose = ivClose;
    this.llContent = llContent;
    this.tvDescription = tvDescription;
    this.tvGift = tvGift;
    this.tvSku = tvSku;
    this.tvSub = tvSub;
    this.tvSubLabel = tvSubLabel;
    this.tvTitle = tvTitle;
    this.vRoot = vRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangePlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when attachToParent is
    // true it is added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_change_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePlusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id always holds the last id tried, so after a break it names the first missing child. For
    // example, with cl_content, iv_close, ll_content and tv_description present but tv_gift
    // absent, the block is left with id equal to R.id.tv_gift.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_gift;
      // tv_gift is bound as DrawableTextView rather than CustomTextView; the generic lookup result
      // is cast on assignment, so a different view class at this id fails here with
      // ClassCastException.
      DrawableTextView tvGift = ViewBindings.findChildViewById(rootView, id);
      if (tvGift == null) {
        break missingId;
      }

      id = R.id.tv_sku;
      CustomTextView tvSku = ViewBindings.findChildViewById(rootView, id);
      if (tvSku == null) {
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

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // vRoot needs no lookup because it is the root itself; findChildViewById searches only below
      // rootView and would not return it.
      RelativeLayout vRoot = (RelativeLayout) rootView;

      return new DialogChangePlusBinding((RelativeLayout) rootView, clContent, ivClose, llContent,
          tvDescription, tvGift, tvSku, tvSub, tvSubLabel, tvTitle, vRoot);
    }
    // Converts the failing id into its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
