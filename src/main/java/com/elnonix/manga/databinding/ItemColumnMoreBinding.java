/*
 * Holds typed references to the views of the item_column_more layout: a SimpleDraweeView cover,
 * four CustomTextViews and a plain background View under a ConstraintLayout root. Both inflate
 * overloads build the layout and pass its root to bind. bind looks up each child by ID and creates
 * the holder only when all six are found. Otherwise it throws before any instance exists, so every
 * public field of a returned binding is non-null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemColumnMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCommunityTitle;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTag;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vBg;

  private ItemColumnMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvCommunityTitle,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTag,
      @NonNull CustomTextView tvTitle, @NonNull View vBg) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCommunityTitle = tvCommunityTitle;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColumnMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColumnMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so a given parent only
    // supplies layout params; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_column_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColumnMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in a fixed order and stop at the first miss, so id holds the one to report: if
    // iv_cover and tv_community_title are found but tv_content is not, the block is left with id
    // equal to R.id.tv_content and the later IDs are never searched.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_community_title;
      CustomTextView tvCommunityTitle = rootView.findViewById(id);
      if (tvCommunityTitle == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      CustomTextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = rootView.findViewById(id);
      if (vBg == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even after all six children were found.
      return new ItemColumnMoreBinding((ConstraintLayout) rootView, ivCover, tvCommunityTitle,
          tvContent, tvTag, tvTitle, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
