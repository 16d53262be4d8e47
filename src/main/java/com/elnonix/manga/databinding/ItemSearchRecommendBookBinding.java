/*
 * Binds the item_search_recommend_book layout, which holds five children of a ConstraintLayout
 * root: three CustomTextViews, an EventSimpleDraweeView and a plain View. Both inflate overloads
 * build the tree and pass its root to bind. bind looks each child up by id in a fixed order and
 * calls the private constructor only if all are found, so callers can use every field without null
 * checks. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchRecommendBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView iconUp;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View vLine;

  private ItemSearchRecommendBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView iconUp, @NonNull EventSimpleDraweeView ivCover,
      @NonNull CustomTextView tvChapter, @NonNull CustomTextView tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.iconUp = iconUp;
    this.ivCover = ivCover;
    this.tvChapter = tvChapter;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchRecommendBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchRecommendBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the layout root. bind needs that root, not the
    // parent that attach set to true would return.
    View root = inflater.inflate(R.layout.item_search_recommend_book, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchRecommendBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The order here fixes the reported id: a layout that lacks both tv_name and v_line fails
    // naming tv_name.
    missingId: {
      id = R.id.icon_up;
      CustomTextView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new ItemSearchRecommendBookBinding((ConstraintLayout) rootView, iconUp, ivCover,
          tvChapter, tvName, vLine);
    }
    // Converts the int id to its full resource name, so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
