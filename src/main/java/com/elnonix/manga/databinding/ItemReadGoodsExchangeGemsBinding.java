/*
 * Gives typed access to the item_read_goods_exchange_gems layout: an ImageView, a Space, an
 * EventTextView, three CustomTextViews and two plain Views under a ConstraintLayout root. Both
 * inflate overloads inflate that layout and pass its root to bind, and bind can also be applied
 * directly to a view tree inflated elsewhere. bind resolves the eight children in field order and
 * throws a NullPointerException with the resource name of the first one it cannot find, so a
 * constructed binding never carries a null field. All references are final and fixed at
 * construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReadGoodsExchangeGemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGems;

  /**
   * Space draws nothing, but bind requires it like every other child, so removing space_gems from
   * the layout makes bind throw.
   */
  @NonNull
  public final Space spaceGems;

  @NonNull
  public final EventTextView tvExchange;

  @NonNull
  public final CustomTextView tvExchangeLimit;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvReadGoods;

  /**
   * vBg and vBottomBg are typed as plain View, so their lookups accept any View subclass.
   */
  @NonNull
  public final View vBg;

  @NonNull
  public final View vBottomBg;

  private ItemReadGoodsExchangeGemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGems, @NonNull Space spaceGems, @NonNull EventTextView tvExchange,
      @NonNull CustomTextView tvExchangeLimit, @NonNull CustomTextView tvGems,
      @NonNull CustomTextView tvReadGoods, @NonNull View vBg, @NonNull View vBottomBg) {
    this.rootView = rootView;
    this.ivGems = ivGems;
    this.spaceGems = spaceGems;
    this.tvExchange = tvExchange;
    this.tvExchangeLimit = tvExchangeLimit;
    this.tvGems = tvGems;
    this.tvReadGoods = tvReadGoods;
    this.vBg = vBg;
    this.vBottomBg = vBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately so that inflate returns the item root rather than the parent,
    // while the parent still shapes the root's LayoutParams.
    View root = inflater.inflate(R.layout.item_read_goods_exchange_gems, parent, false);
    // Needs a non-null parent whenever true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReadGoodsExchangeGemsBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The eight lookups exit through one break target, and id holds whichever ID failed. For
    // example, it holds R.id.tv_exchange_limit if the first three views resolve and that one does
    // not, and the remaining four IDs are then skipped.
    missingId: {
      id = R.id.iv_gems;
      ImageView ivGems = ViewBindings.findChildViewById(rootView, id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.space_gems;
      Space spaceGems = ViewBindings.findChildViewById(rootView, id);
      if (spaceGems == null) {
        break missingId;
      }

      id = R.id.tv_exchange;
      EventTextView tvExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvExchange == null) {
        break missingId;
      }

      id = R.id.tv_exchange_limit;
      CustomTextView tvExchangeLimit = ViewBindings.findChildViewById(rootView, id);
      if (tvExchangeLimit == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_read_goods;
      CustomTextView tvReadGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvReadGoods == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_bottom_bg;
      View vBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (vBottomBg == null) {
        break missingId;
      }

      // Argument order must match the constructor, and the cast requires the root to be a
      // ConstraintLayout.
      return new ItemReadGoodsExchangeGemsBinding((ConstraintLayout) rootView, ivGems, spaceGems,
          tvExchange, tvExchangeLimit, tvGems, tvReadGoods, vBg, vBottomBg);
    }
    // Converts the failing integer ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
