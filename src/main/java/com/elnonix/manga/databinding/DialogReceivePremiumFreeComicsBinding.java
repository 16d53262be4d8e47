/*
 * Wraps the nine child views of the dialog_receive_premium_free_comics layout in typed fields.
 * Unlike the others, its root is a LinearLayout. Both inflate methods load the layout and pass the
 * root to bind. bind resolves each child by id in a fixed order, throws on the first one missing,
 * and otherwise returns a binding whose fields never change. getRoot returns the LinearLayout for
 * display.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReceivePremiumFreeComicsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * A SimpleDraweeView rather than a plain ImageView, so the cover is loaded through that
   * library's image pipeline.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  /**
   * Despite its ll prefix, this is a ConstraintLayout nested inside the LinearLayout root.
   */
  @NonNull
  public final ConstraintLayout llContent;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvDesc;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvRead;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogReceivePremiumFreeComicsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover,
      @NonNull ConstraintLayout llContent, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvDesc, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvRead,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.llContent = llContent;
    this.tvCategory = tvCategory;
    this.tvDesc = tvDesc;
    this.tvExpireTime = tvExpireTime;
    this.tvName = tvName;
    this.tvRead = tvRead;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivePremiumFreeComicsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReceivePremiumFreeComicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root itself. When attachToParent is true,
    // parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_receive_premium_free_comics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivePremiumFreeComicsBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out to the error path with id still holding that lookup's id. If
    // iv_cover and tv_read are both missing, iv_cover is reported because it is checked first.
    missingId: {
      id = R.id.iv_close;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants. It
      // returns null if rootView has no children.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, R.id.iv_close);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, R.id.iv_cover);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_content;
      ConstraintLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, R.id.tv_category);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      CustomTextView tvDesc = ViewBindings.findChildViewById(rootView, R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, R.id.tv_expire_time);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read;
      CustomTextView tvRead = ViewBindings.findChildViewById(rootView, R.id.tv_read);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogReceivePremiumFreeComicsBinding((LinearLayout) rootView, ivClose, ivCover,
          llContent, tvCategory, tvDesc, tvExpireTime, tvName, tvRead, tvTitle);
    }
    // getResourceName turns the failing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
