/*
 * Binds the item_tag_detail layout to eight typed child views plus its ConstraintLayout root. Both
 * inflate overloads build the tree and route it through bind, which can also be called directly on
 * a view inflated elsewhere. bind resolves the children in order and either returns a fully
 * populated instance or throws, naming the first id it could not find. Fields are final and set
 * once in the private constructor, so an instance keeps referring to the same views.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTagDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final CustomTextView tvMangaName;

  @NonNull
  public final CustomTextView tvTagBottom;

  @NonNull
  public final CustomTextView tvTagTop;

  @NonNull
  public final CustomTextView tvUpdate;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  private ItemTagDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivSubscribe,
      @NonNull LinearLayout llCategory, @NonNull CustomTextView tvMangaName,
      @NonNull CustomTextView tvTagBottom, @NonNull CustomTextView tvTagTop,
      @NonNull CustomTextView tvUpdate, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSubscribe = ivSubscribe;
    this.llCategory = llCategory;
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
  public static ItemTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the caller must attach getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout params and addView below
    // attaches when asked. That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tag_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivCover;
      // The assignment casts the generic result, so a view with this id but not an
      // EventSimpleDraweeView passes the null check and fails here with ClassCastException.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only after all eight lookups succeed. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new ItemTagDetailBinding((ConstraintLayout) rootView, ivCover, ivSubscribe,
          llCategory, tvMangaName, tvTagBottom, tvTagTop, tvUpdate, vDivider);
    }
    // getResourceName turns the recorded id back into its package:type/name form, which is used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
