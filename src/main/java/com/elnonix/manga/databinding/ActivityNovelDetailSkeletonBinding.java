/*
 * Holds typed references to the views of the activity_novel_detail_skeleton layout, so callers can
 * reach them without doing their own lookups. Either inflate overload builds the hierarchy and
 * passes its root to bind. bind finds each required child by id and stops at the first one that is
 * absent; otherwise it hands all of them to the private constructor, so a returned instance always
 * has every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityNovelDetailSkeletonBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the ConstraintLayout that
   * bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever widget class the layout places under this
   * id; the same holds for the other View fields.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final LinearLayout llCount;

  @NonNull
  public final View tvAuthor;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final View tvDes;

  @NonNull
  public final View tvDes2;

  @NonNull
  public final View tvDes3;

  @NonNull
  public final View tvDes4;

  @NonNull
  public final CustomTextView tvDescription;

  @NonNull
  public final View tvDetailCategory;

  @NonNull
  public final View tvHot;

  @NonNull
  public final View tvNovelSign;

  @NonNull
  public final View tvSubscribe;

  @NonNull
  public final View tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final ConstraintLayout vTop;

  /**
   * Private, so bind is the only route to an instance; it receives views already checked as
   * non-null and stores each in the field of the same name.
   */
  private ActivityNovelDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCover, @NonNull LinearLayout llCount, @NonNull View tvAuthor,
      @NonNull CustomTextView tvChapter, @NonNull View tvDes, @NonNull View tvDes2,
      @NonNull View tvDes3, @NonNull View tvDes4, @NonNull CustomTextView tvDescription,
      @NonNull View tvDetailCategory, @NonNull View tvHot, @NonNull View tvNovelSign,
      @NonNull View tvSubscribe, @NonNull View tvTitle, @NonNull View vLine,
      @NonNull ConstraintLayout vTop) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llCount = llCount;
    this.tvAuthor = tvAuthor;
    this.tvChapter = tvChapter;
    this.tvDes = tvDes;
    this.tvDes2 = tvDes2;
    this.tvDes3 = tvDes3;
    this.tvDes4 = tvDes4;
    this.tvDescription = tvDescription;
    this.tvDetailCategory = tvDetailCategory;
    this.tvHot = tvHot;
    this.tvNovelSign = tvNovelSign;
    this.tvSubscribe = tvSubscribe;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is left
   * unattached; the caller must add it somewhere itself.
   */
  @NonNull
  public static ActivityNovelDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNovelDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attachToRoot is false so the call returns the inflated root rather than the parent, and
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_novel_detail_skeleton, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere, as long as it is a ConstraintLayout holding every
   * listed id; a root of another type fails the cast in the return statement with
   * ClassCastException.
   */
  @NonNull
  public static ActivityNovelDetailSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing only the first in this
      // sequence, starting with iv_cover, appears in the error.
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_count;
      // findChildViewById searches the views under the root, not the root itself, and returns null
      // for an absent id; a found view that is not a LinearLayout fails this assignment with
      // ClassCastException.
      LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
      if (llCount == null) {
        break missingId;
      }

      id = R.id.tv_author;
      View tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_des;
      View tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des2;
      View tvDes2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes2 == null) {
        break missingId;
      }

      id = R.id.tv_des3;
      View tvDes3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes3 == null) {
        break missingId;
      }

      id = R.id.tv_des4;
      View tvDes4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDes4 == null) {
        break missingId;
      }

      id = R.id.tv_description;
      CustomTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_detail_category;
      View tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailCategory == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      View tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_novel_sign;
      View tvNovelSign = ViewBindings.findChildViewById(rootView, id);
      if (tvNovelSign == null) {
        break missingId;
      }

      id = R.id.tv_subscribe;
      View tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.v_top;
      ConstraintLayout vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      return new ActivityNovelDetailSkeletonBinding((ConstraintLayout) rootView, ivCover, llCount,
          tvAuthor, tvChapter, tvDes, tvDes2, tvDes3, tvDes4, tvDescription, tvDetailCategory,
          tvHot, tvNovelSign, tvSubscribe, tvTitle, vLine, vTop);
    }
    // getResourceName gives the full package:type/entry form, so a layout without tv_title yields
    // a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
