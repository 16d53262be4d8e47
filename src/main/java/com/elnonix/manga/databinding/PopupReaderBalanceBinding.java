/*
 * Wraps the popup_reader_balance layout: a ConstraintLayout root holding four ImageViews
 * (ivBorrow, ivCoins, ivGems, ivPermanent) and four matching CustomTextViews with the same
 * suffixes. inflate builds the view tree and passes its root to bind, while bind alone serves a
 * tree that already exists. bind resolves all eight children once and throws on the first missing
 * one, so a returned binding always has every field set. Callers then read the public fields
 * directly rather than searching the tree.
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

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class PopupReaderBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBorrow;

  @NonNull
  public final ImageView ivCoins;

  @NonNull
  public final ImageView ivGems;

  @NonNull
  public final ImageView ivPermanent;

  @NonNull
  public final CustomTextView tvBorrow;

  @NonNull
  public final CustomTextView tvCoins;

  @NonNull
  public final CustomTextView tvGems;

  @NonNull
  public final CustomTextView tvPermanent;

  private PopupReaderBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBorrow, @NonNull ImageView ivCoins, @NonNull ImageView ivGems,
      @NonNull ImageView ivPermanent, @NonNull CustomTextView tvBorrow,
      @NonNull CustomTextView tvCoins, @NonNull CustomTextView tvGems,
      @NonNull CustomTextView tvPermanent) {
    this.rootView = rootView;
    this.ivBorrow = ivBorrow;
    this.ivCoins = ivCoins;
    this.ivGems = ivGems;
    this.ivPermanent = ivPermanent;
    this.tvBorrow = tvBorrow;
    this.tvCoins = tvCoins;
    this.tvGems = tvGems;
    this.tvPermanent = tvPermanent;
  }

  /**
   * Returns the same view that was passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupReaderBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupReaderBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the layout's root, which bind needs; the
    // parent still provides layout params, and attachToParent true requires that parent to be
    // non-null for addView.
    View root = inflater.inflate(R.layout.popup_reader_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupReaderBalanceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out with its id.
    int id;
    missingId: {
      // All four ImageViews are checked before any text view, and id tracks the current lookup; if
      // tvBorrow and ivPermanent are both missing, the exception names ivPermanent.
      id = R.id.ivBorrow;
      ImageView ivBorrow = rootView.findViewById(id);
      if (ivBorrow == null) {
        break missingId;
      }

      id = R.id.ivCoins;
      ImageView ivCoins = rootView.findViewById(id);
      if (ivCoins == null) {
        break missingId;
      }

      id = R.id.ivGems;
      ImageView ivGems = rootView.findViewById(id);
      if (ivGems == null) {
        break missingId;
      }

      id = R.id.ivPermanent;
      ImageView ivPermanent = rootView.findViewById(id);
      if (ivPermanent == null) {
        break missingId;
      }

      id = R.id.tvBorrow;
      CustomTextView tvBorrow = rootView.findViewById(id);
      if (tvBorrow == null) {
        break missingId;
      }

      id = R.id.tvCoins;
      CustomTextView tvCoins = rootView.findViewById(id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tvGems;
      CustomTextView tvGems = rootView.findViewById(id);
      if (tvGems == null) {
        break missingId;
      }

      id = R.id.tvPermanent;
      CustomTextView tvPermanent = rootView.findViewById(id);
      if (tvPermanent == null) {
        break missingId;
      }

      // The constructor takes four ImageViews and then four CustomTextViews by position, so
      // swapping two of the same type, such as ivCoins and ivGems, would compile but attach each
      // field to the wrong view; the cast also requires a ConstraintLayout root.
      return new PopupReaderBalanceBinding((ConstraintLayout) rootView, ivBorrow, ivCoins, ivGems,
          ivPermanent, tvBorrow, tvCoins, tvGems, tvPermanent);
    }
    // Reached only through break; getResourceName formats the failing id as package:type/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
