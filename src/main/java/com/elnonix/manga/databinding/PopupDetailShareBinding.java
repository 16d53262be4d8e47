/*
 * Binds the popup_detail_share layout, whose root is a BlurConstraintLayout, to seven typed
 * fields: a close ImageView, a SimpleDraweeView cover, a RelativeLayout count container and four
 * CustomTextViews. The inflate overloads inflate the layout and pass the tree to bind, which
 * resolves each child once and builds the instance. getRoot returns the root with its
 * BlurConstraintLayout type, so callers need no cast.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.BlurConstraintLayout;
import com.jalralin.libstyle.CustomTextView;

public final class PopupDetailShareBinding implements ViewBinding {
  @NonNull
  private final BlurConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  /**
   * rlCount is a container found by its own id. tvCount is looked up separately from the whole
   * root, not from inside rlCount.
   */
  @NonNull
  public final RelativeLayout rlCount;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvShare;

  @NonNull
  public final CustomTextView tvTitle;

  private PopupDetailShareBinding(@NonNull BlurConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull SimpleDraweeView ivCover,
      @NonNull RelativeLayout rlCount, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvShare,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.rlCount = rlCount;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvShare = tvShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public BlurConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Resolves seven ids in order, from close through title. The first miss ends the search and is
   * reported by resource name; for example, with tv_share missing, tv_title is never checked. The
   * cast to BlurConstraintLayout comes only after all seven are found, and it throws
   * ClassCastException if the root has another type.
   */
  @NonNull
  public static PopupDetailShareBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.rl_count;
      RelativeLayout rlCount = ViewBindings.findChildViewById(rootView, id);
      if (rlCount == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_share;
      CustomTextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupDetailShareBinding((BlurConstraintLayout) rootView, ivClose, ivCover, rlCount,
          tvContent, tvCount, tvShare, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupDetailShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupDetailShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so bind
    // always gets the root. Attaching is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
