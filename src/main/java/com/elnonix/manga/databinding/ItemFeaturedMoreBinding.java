/*
 * Wraps an inflated item_featured_more layout so callers reach its cover image, subscribe icon,
 * category row, five text views and divider through typed fields instead of repeated id lookups.
 * Both inflate overloads end in bind. bind resolves every required child under the root and only
 * then calls the private constructor, so an instance never holds a missing view. A layout lacking
 * any of the ten ids fails at once with an exception that names the first absent id.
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

public final class ItemFeaturedMoreBinding implements ViewBinding {
  /**
   * Top view of the layout, handed out by getRoot; bind casts it to ConstraintLayout, so a layout
   * with another root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvHots;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvTagBottom;

  @NonNull
  public final CustomTextView tvTagTop;

  @NonNull
  public final CustomTextView tvUpdate;

  @NonNull
  public final View vDivider;

  /**
   * Private, so bind is the only way in, and by the time it runs every argument has already been
   * checked for null.
   */
  private ItemFeaturedMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivSubscribe,
      @NonNull LinearLayout llCategory, @NonNull CustomTextView tvComment,
      @NonNull CustomTextView tvHots, @NonNull CustomTextView tvMangaName,
      @NonNull CustomTextView tvTagBottom, @NonNull CustomTextView tvTagTop,
      @NonNull CustomTextView tvUpdate, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSubscribe = ivSubscribe;
    this.llCategory = llCategory;
    this.tvComment = tvComment;
    this.tvHots = tvHots;
    this.tvMangaName = tvMangaName;
    this.tvTagBottom = tvTagBottom;
    this.tvTagTop = tvTagTop;
    this.tvUpdate = tvUpdate;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; if it is to be
    // shown, the caller adds getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false even when attachToParent is true, because with true LayoutInflater
    // returns the parent rather than the layout's own root, and bind needs that root. The parent
    // still supplies layout params. When attachToParent is true the parent must be non-null, since
    // addView is called on it below.
    View root = inflater.inflate(R.layout.item_featured_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores the id before its lookup, so a break leaves id on the one view that was not
    // found. For example, if tv_hots is absent, the first four lookups succeed and the block exits
    // with id equal to R.id.tv_hots. The order only decides which id is reported when several are
    // missing.
    missingId: {
      id = R.id.iv_cover;
      // findChildViewById searches the root's descendants and yields null when no view carries the
      // id.
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_hots;
      CustomTextView tvHots = ViewBindings.findChildViewById(rootView, id);
      if (tvHots == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      CustomTextView tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.tv_tag_bottom;
      CustomTextView tvTagBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvTagBottom == null) {
        break missingId;
      }

      id = R.id.tv_tag_top;
      CustomTextView tvTagTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTagTop == null) {
        break missingId;
      }

      id = R.id.tv_update;
      CustomTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded.
      return new ItemFeaturedMoreBinding((ConstraintLayout) rootView, ivCover, ivSubscribe,
          llCategory, tvComment, tvHots, tvMangaName, tvTagBottom, tvTagTop, tvUpdate, vDivider);
    }
    // getResourceName turns the int into its full package:type/entry name, so the message ends
    // with something like id/tv_hots rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
