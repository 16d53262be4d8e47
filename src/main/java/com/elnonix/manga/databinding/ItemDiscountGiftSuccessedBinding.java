/*
 * Binds the item_discount_gift_successed layout, a ConstraintLayout root holding a
 * ConstraintLayout, an ImageView and two CustomTextViews. The inflate overloads create the tree
 * and pass it to bind. bind checks the four child ids one after another and builds the binding
 * only when all are present; otherwise it throws an exception naming the first absent id.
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

public final class ItemDiscountGiftSuccessedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBox;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Reached only from bind, so each field holds a view that was confirmed non-null under this
   * root.
   */
  private ItemDiscountGiftSuccessedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBox, @NonNull ImageView ivIcon, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.clBox = clBox;
    this.ivIcon = ivIcon;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountGiftSuccessedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDiscountGiftSuccessedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view. The separate addView step runs only when attachToParent
    // is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_discount_gift_successed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountGiftSuccessedBinding bind(@NonNull View rootView) {
    int id;
    // The order cl_box, iv_icon, tv_count, tv_name decides which id is reported. If both iv_icon
    // and tv_name are missing, only iv_icon appears in the message.
    missingId: {
      id = R.id.cl_box;
      ConstraintLayout clBox = ViewBindings.findChildViewById(rootView, id);
      if (clBox == null) {
        break missingId;
      }

      // iv_icon and tv_count are ids shared with the gift-detail item layout. Because the search
      // starts at this rootView, the views found always belong to this layout.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the four lookups succeed. A different root
      // type then fails with ClassCastException.
      return new ItemDiscountGiftSuccessedBinding((ConstraintLayout) rootView, clBox, ivIcon,
          tvCount, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
