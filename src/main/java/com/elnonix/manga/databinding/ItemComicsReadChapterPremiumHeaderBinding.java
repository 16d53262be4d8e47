/*
 * Binds item_comics_read_chapter_premium_header, a ConstraintLayout root with an ImageView
 * iv_info, two plain View children line_left and line_right, and a CustomTextView tv_name. inflate
 * produces the tree and bind resolves the four children in that order, returning a binding only
 * when all of them are present.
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

public final class ItemComicsReadChapterPremiumHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInfo;

  /**
   * Typed as View, so bind accepts any view class with id line_left; the same holds for lineRight.
   */
  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final CustomTextView tvName;

  private ItemComicsReadChapterPremiumHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivInfo, @NonNull View lineLeft, @NonNull View lineRight,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivInfo = ivInfo;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReadChapterPremiumHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReadChapterPremiumHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the header's own root, which bind must receive;
    // attaching then happens by hand, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_comics_read_chapter_premium_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReadChapterPremiumHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.line_left;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.line_right;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // All four children were found; the remaining risk is the root cast, which throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemComicsReadChapterPremiumHeaderBinding((ConstraintLayout) rootView, ivInfo,
          lineLeft, lineRight, tvName);
    }
    // With line_right absent, for example, id is R.id.line_right and its resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
