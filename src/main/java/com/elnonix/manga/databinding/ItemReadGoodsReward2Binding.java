/*
 * Binds the item_read_goods_reward2 layout: a ConstraintLayout root with a reward image, a spacer,
 * count and date texts, and a back view. inflate always passes its result to bind. bind checks
 * each of the five children in turn and throws on the first one that is absent, so a returned
 * binding holds non-null references to all of them.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsReward2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReward;

  /**
   * Typed as androidx.legacy.widget.Space, not android.widget.Space. The view with this id must be
   * that class, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvDate;

  /**
   * Declared as plain View, so it exposes only View methods without a cast.
   */
  @NonNull
  public final View vBack;

  private ItemReadGoodsReward2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReward, @NonNull Space space, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvDate, @NonNull View vBack) {
    this.rootView = rootView;
    this.ivReward = ivReward;
    this.space = space;
    this.tvCount = tvCount;
    this.tvDate = tvDate;
    this.vBack = vBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsReward2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsReward2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind receives the layout root and not the parent. A non-null
    // parent only provides layout params at this step.
    View root = inflater.inflate(R.layout.item_read_goods_reward2, parent, false);
    // A true flag requires a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsReward2Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so the break leaves the failing id behind. If
    // ivReward and space are found but tvCount is not, the message names tvCount.
    missingId: {
      id = R.id.ivReward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tvCount;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      CustomTextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.vBack;
      View vBack = ViewBindings.findChildViewById(rootView, id);
      if (vBack == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemReadGoodsReward2Binding((ConstraintLayout) rootView, ivReward, space, tvCount,
          tvDate, vBack);
    }
    // The resource name gives the exception a readable view id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
