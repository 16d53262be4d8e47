/*
 * Wraps the item_mall_home layout. inflate turns the layout resource into a view tree and passes
 * the root to bind. bind resolves five child views by id, one image view, three text views and one
 * plain View, and stores them in final fields with the root. If any id finds no view, bind stops
 * at that id and throws NullPointerException carrying its resource name.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemMallHomeBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind requires the given view to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvCoins;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvOriginalPrice;

  /**
   * Held as plain View, so only View members are available without a cast.
   */
  @NonNull
  public final View vLine;

  /**
   * Private; the public way to get an instance is bind, which supplies only non-null children.
   */
  private ItemMallHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvCoins,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvOriginalPrice,
      @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvCoins = tvCoins;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's own top view. Attaching inside
    // inflate would return the parent instead, and bind would then look for the ids under the
    // wrong view.
    View root = inflater.inflate(R.layout.item_mall_home, parent, false);
    // Needs a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order of lookups decides which id is reported. If iv_cover and v_line are both absent,
      // only iv_cover appears in the message.
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_coins;
      CustomTextView tvCoins = ViewBindings.findChildViewById(rootView, id);
      if (tvCoins == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      CustomTextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemMallHomeBinding((ConstraintLayout) rootView, ivCover, tvCoins, tvName,
          tvOriginalPrice, vLine);
    }
    // Only reachable by break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
