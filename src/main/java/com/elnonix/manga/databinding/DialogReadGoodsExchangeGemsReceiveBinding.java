/*
 * Binds the dialog_read_goods_exchange_gems_receive layout to six required children: a
 * ConstraintLayout, three images and two text views. inflate produces the view tree and passes its
 * root to bind, which finds each child by id. The private constructor runs only after every lookup
 * succeeds, so each field of a returned binding is set. Otherwise bind throws, naming the first id
 * it could not find.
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

public final class DialogReadGoodsExchangeGemsReceiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivExchange;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivToken;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Called only from bind, with arguments in the same order as the lookups there.
   */
  private DialogReadGoodsExchangeGemsReceiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivExchange, @NonNull ImageView ivGems,
      @NonNull ImageView ivToken, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivExchange = ivExchange;
    this.ivGems = ivGems;
    this.ivToken = ivToken;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsReceiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-based layout params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsReceiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never given to the inflater; addView below does the attaching, so passing
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_goods_exchange_gems_receive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsReceiveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups stop at the first null: with iv_gems and tv_count both absent, id still holds
      // iv_gems when the block is left, and only that name is reported.
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_exchange;
      ImageView ivExchange = ViewBindings.findChildViewById(rootView, id);
      if (ivExchange == null) {
        break missingId;
      }

      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.iv_token;
      ImageView ivToken = ViewBindings.findChildViewById(rootView, id);
      if (ivToken == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and throws ClassCastException for any other
      // type.
      return new DialogReadGoodsExchangeGemsReceiveBinding((ConstraintLayout) rootView, clMain,
          ivExchange, ivGems, ivToken, tvCount, tvTitle);
    }
    // The numeric id is converted to a name such as com.elnonix.manga:id/iv_token for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
