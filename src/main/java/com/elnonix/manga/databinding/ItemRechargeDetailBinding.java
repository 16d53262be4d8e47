/*
 * Binds the recharge detail row layout, whose root is a ConstraintLayout, to typed final fields so
 * callers reach its five child views without their own lookups. Both inflate overloads end in
 * bind. bind resolves every child by id and builds an instance only once all of them are found, so
 * no binding ever holds a null field.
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
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemRechargeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final CustomTextView tvCoins;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final EventTextView tvPrice;

  private ItemRechargeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLayout,
      @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvGems,
      @NonNull CustomTextView tvLabel, @NonNull EventTextView tvPrice) {
    this.rootView = rootView;
    this.clLayout = clLayout;
    this.tvCoins = tvCoins;
    this.tvGems = tvGems;
    this.tvLabel = tvLabel;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRechargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to build LayoutParams
    // from, so they stay unset until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRechargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams for that container, and false keeps
    // inflate returning the row root itself; attaching is done by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_recharge_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRechargeDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found; with tv_coins and tv_price both absent, the message names tv_coins because it is
    // checked first.
    missingId: {
      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_gems;
      CustomTextView tvGems = ViewBindings.findChildViewById(rootView, id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_price;
      EventTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new ItemRechargeDetailBinding((ConstraintLayout) rootView, clLayout, tvCoins, tvGems,
          tvLabel, tvPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
