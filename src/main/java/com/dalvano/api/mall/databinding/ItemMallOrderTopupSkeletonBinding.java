/*
 * Wraps the item_mall_order_topup_skeleton layout, whose root is a LinearLayout. inflate creates
 * the tree and passes its root to bind. bind looks up two children by id as plain View and throws
 * NullPointerException naming the first id that is absent.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemMallOrderTopupSkeletonBinding implements ViewBinding {
  /**
   * bind requires this root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View tvConsumePrice;

  @NonNull
  public final View tvMangaName;

  /**
   * Called only by bind, after both lookups have succeeded.
   */
  private ItemMallOrderTopupSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View tvConsumePrice, @NonNull View tvMangaName) {
    this.rootView = rootView;
    this.tvConsumePrice = tvConsumePrice;
    this.tvMangaName = tvMangaName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallOrderTopupSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOrderTopupSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's top view that bind searches.
    View root = inflater.inflate(R.layout.item_mall_order_topup_skeleton, parent, false);
    // A null parent here would fail at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOrderTopupSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If both ids are missing, only tv_consume_price is reported, since it is checked first.
      id = R.id.tv_consume_price;
      View tvConsumePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumePrice == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      View tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new ItemMallOrderTopupSkeletonBinding((LinearLayout) rootView, tvConsumePrice,
          tvMangaName);
    }
    // id names the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
