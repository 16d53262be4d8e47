/*
 * Exposes the views of one item_detail_chapter row as typed final fields: a cover image, five icon
 * images, four text views, two plain views and the root itself. inflate creates the tree and
 * always finishes in bind. bind looks up each child id in declaration order and throws on the
 * first absent one, naming it. vRoot differs from the rest: it is cast from the root rather than
 * looked up, so vRoot and getRoot() return the same object.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDetailChapterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivPremium;

  @NonNull
  public final ImageView ivReadPosition;

  @NonNull
  public final ImageView ivUnLock;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTime;

  /**
   * Refers to the same object as rootView, so changes made through either apply to the one root
   * layout.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final View vState;

  /**
   * Private, so instances exist only through bind, after every view has been found.
   */
  private ItemDetailChapterBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivLock, @NonNull ImageView ivPremium,
      @NonNull ImageView ivReadPosition, @NonNull ImageView ivUnLock, @NonNull ImageView ivUp,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvTime,
      @NonNull ConstraintLayout vRoot, @NonNull View vState) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivCover = ivCover;
    this.ivLock = ivLock;
    this.ivPremium = ivPremium;
    this.ivReadPosition = ivReadPosition;
    this.ivUnLock = ivUnLock;
    this.ivUp = ivUp;
    this.tvComment = tvComment;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.vRoot = vRoot;
    this.vState = vState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView below rather than by the inflater, so the
    // parent only provides layout params; true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_detail_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_line;
      // Each lookup's result is cast to its declared type, so bottom_line may be any View, while
      // iv_cover must be a SimpleDraweeView or a ClassCastException follows.
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_premium;
      ImageView ivPremium = ViewBindings.findChildViewById(rootView, id);
      if (ivPremium == null) {
        break missingId;
      }

      id = R.id.iv_read_position;
      ImageView ivReadPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivReadPosition == null) {
        break missingId;
      }

      id = R.id.iv_un_lock;
      ImageView ivUnLock = ViewBindings.findChildViewById(rootView, id);
      if (ivUnLock == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // vRoot is taken directly from rootView instead of being looked up, so it needs no null
      // check; a root that is not a ConstraintLayout throws ClassCastException here, before
      // v_state is checked.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.v_state;
      View vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      // This cast repeats the one made for vRoot and cannot fail once that one has passed.
      return new ItemDetailChapterBinding((ConstraintLayout) rootView, bottomLine, ivCover, ivLock,
          ivPremium, ivReadPosition, ivUnLock, ivUp, tvComment, tvLabel, tvName, tvTime, vRoot,
          vState);
    }
    // For example, a row whose layout lacks only v_state gets past all eleven earlier lookups and
    // the vRoot cast, then reports "Missing required view with ID: <package>:id/v_state".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
