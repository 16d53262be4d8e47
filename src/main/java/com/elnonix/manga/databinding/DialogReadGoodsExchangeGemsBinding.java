/*
 * Binds the dialog_read_goods_exchange_gems layout to eleven required views, among them a
 * ConstraintLayout Group helper and a plain View. inflate creates the tree and hands the root to
 * bind. bind resolves every child by id, in the same order as the constructor's parameters. Any
 * missing id ends bind with an exception naming that id, so a constructed binding always holds all
 * eleven views. The root itself must be a ConstraintLayout, since bind casts it.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogReadGoodsExchangeGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together, so
   * setting visibility here affects views beyond the group itself.
   */
  @NonNull
  public final Group groupNext;

  @NonNull
  public final ImageView ivCat;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvMy;

  @NonNull
  public final CustomTextView tvTips;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTomorrowCount;

  /**
   * Typed only as View, so the lookup accepts whatever view type carries the v_bottom id.
   */
  @NonNull
  public final View vBottom;

  /**
   * Parameters follow the lookup order in bind, and all are already known to be non-null when bind
   * calls this.
   */
  private DialogReadGoodsExchangeGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull Group groupNext, @NonNull ImageView ivCat,
      @NonNull ImageView ivClose, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvMy, @NonNull CustomTextView tvTips,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTomorrowCount,
      @NonNull View vBottom) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.groupNext = groupNext;
    this.ivCat = ivCat;
    this.ivClose = ivClose;
    this.rvContainer = rvContainer;
    this.tvCount = tvCount;
    this.tvMy = tvMy;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.tvTomorrowCount = tvTomorrowCount;
    this.vBottom = vBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root returned here is detached and carries no parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; attaching is always done by addView below, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_goods_exchange_gems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadGoodsExchangeGemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: if group_next and v_bottom are both
      // absent, the block is left at group_next and the message names it.
      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.group_next;
      // The Group is found by id like any other child, so it must exist in the layout even though
      // it holds no content of its own.
      Group groupNext = ViewBindings.findChildViewById(rootView, id);
      if (groupNext == null) {
        break missingId;
      }

      id = R.id.iv_cat;
      ImageView ivCat = ViewBindings.findChildViewById(rootView, id);
      if (ivCat == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_my;
      CustomTextView tvMy = ViewBindings.findChildViewById(rootView, id);
      if (tvMy == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      CustomTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_count;
      CustomTextView tvTomorrowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTomorrowCount == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      // With View as the target type, this lookup can fail only when no view has the id, not
      // because of its type.
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all eleven
      // children were found.
      return new DialogReadGoodsExchangeGemsBinding((ConstraintLayout) rootView, clMain, groupNext,
          ivCat, ivClose, rvContainer, tvCount, tvMy, tvTips, tvTitle, tvTomorrowCount, vBottom);
    }
    // getResourceName gives a readable name for the message, such as com.elnonix.manga:id/tv_my.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
