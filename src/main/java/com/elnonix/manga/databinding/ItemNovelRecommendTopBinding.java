/*
 * Wraps the item_novel_recommend_top layout, a ConstraintLayout root with six required children
 * held in final fields. Callers either use inflate, which hands the inflated root to bind, or call
 * bind on a view already inflated from this layout. Either way every child is resolved once, so
 * later access is a field read rather than a view search.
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

public final class ItemNovelRecommendTopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivMore;

  /**
   * The reader item also uses the ll_content id, but as a ConstraintLayout. Here it must be a
   * LinearLayout. Because findChildViewById casts to the variable's type, a view of another class
   * would throw ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemNovelRecommendTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivMore,
      @NonNull LinearLayout llContent, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivMore = ivMore;
    this.llContent = llContent;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelRecommendTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelRecommendTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching, when requested, is a separate
    // addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.item_novel_recommend_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelRecommendTopBinding bind(@NonNull View rootView) {
    int id;
    // The six lookups run in declaration order, and each assigns id first, so a break leaves the
    // failing id for the message. For example, when iv_cover, iv_more and ll_content are found but
    // tv_content is not, the error names tv_content, and tv_name and tv_title are never searched.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemNovelRecommendTopBinding((ConstraintLayout) rootView, ivCover, ivMore,
          llContent, tvContent, tvName, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
