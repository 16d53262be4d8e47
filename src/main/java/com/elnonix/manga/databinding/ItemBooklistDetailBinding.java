/*
 * Wraps the views of the item_booklist_detail layout so callers reach its nine child views through
 * typed final fields instead of repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or pass an already inflated view straight to
 * bind. bind looks up every child by id in a fixed order and builds the instance only when all of
 * them are present; otherwise it throws, naming the first missing id. The root stays private and
 * is exposed through getRoot for adding to a hierarchy.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemBooklistDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final CustomTextView tvAdd;

  @NonNull
  public final CustomTextView tvBookName;

  @NonNull
  public final CustomTextView tvDescribe;

  @NonNull
  public final CustomTextView tvFavorite;

  @NonNull
  public final View vLine;

  /**
   * Private, so an instance can only come from bind, which reaches this point only after every
   * lookup returned a non-null view.
   */
  private ItemBooklistDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull SimpleDraweeView ivCover, @NonNull LinearLayout llCategory,
      @NonNull RelativeLayout rlContent, @NonNull CustomTextView tvAdd,
      @NonNull CustomTextView tvBookName, @NonNull CustomTextView tvDescribe,
      @NonNull CustomTextView tvFavorite, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.llCategory = llCategory;
    this.rlContent = rlContent;
    this.tvAdd = tvAdd;
    this.tvBookName = tvBookName;
    this.tvDescribe = tvDescribe;
    this.tvFavorite = tvFavorite;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBooklistDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBooklistDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than parent, while a non-null parent still supplies layout params; attaching, if asked for,
    // is done by hand just below.
    View root = inflater.inflate(R.layout.item_booklist_detail, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBooklistDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ll_category;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_add;
      CustomTextView tvAdd = rootView.findViewById(id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      CustomTextView tvBookName = rootView.findViewById(id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      CustomTextView tvDescribe = rootView.findViewById(id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_favorite;
      CustomTextView tvFavorite = rootView.findViewById(id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all nine lookups have passed.
      return new ItemBooklistDetailBinding((ConstraintLayout) rootView, ivClose, ivCover,
          llCategory, rlContent, tvAdd, tvBookName, tvDescribe, tvFavorite, vLine);
    }
    // id still holds the lookup that broke out; for example, if only iv_cover is absent, id is
    // R.id.iv_cover and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
