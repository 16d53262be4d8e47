/*
 * Wraps the item_mall_order_skeleton layout, whose root is a LinearLayout. inflate builds the view
 * tree and passes the root to bind. bind looks up three children by id, keeps them as plain View
 * fields, and throws NullPointerException naming the first id that matches no view.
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

public final class ItemMallOrderSkeletonBinding implements ViewBinding {
  /**
   * Exposed by getRoot; bind requires this LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as View, so text methods are not reachable without a cast.
   */
  @NonNull
  public final View tvConsumePrice;

  @NonNull
  public final View tvMangaName;

  @NonNull
  public final View tvTime;

  /**
   * Private; instances come only from bind.
   */
  private ItemMallOrderSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View tvConsumePrice, @NonNull View tvMangaName, @NonNull View tvTime) {
    this.rootView = rootView;
    this.tvConsumePrice = tvConsumePrice;
    this.tvMangaName = tvMangaName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallOrderSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallOrderSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind searches the layout root, not the parent.
    View root = inflater.inflate(R.layout.item_mall_order_skeleton, parent, false);
    // Needs parent to be non-null when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallOrderSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // tv_consume_price is checked first, so it is the id reported if it is missing along with
      // others.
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

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Throws ClassCastException for a root that is not a LinearLayout.
      return new ItemMallOrderSkeletonBinding((LinearLayout) rootView, tvConsumePrice, tvMangaName,
          tvTime);
    }
    // id is the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
