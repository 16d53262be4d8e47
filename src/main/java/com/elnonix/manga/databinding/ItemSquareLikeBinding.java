/*
 * Binds the item_square_like layout. bind finds three required children under a ConstraintLayout
 * root: a SimpleDraweeView, a CustomTextView and an ImageView. It returns them in final fields
 * along with the root. Both inflate overloads end in bind, so a layout missing any of these IDs
 * cannot produce a binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class ItemSquareLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final ImageView vSelectImg;

  private ItemSquareLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvName,
      @NonNull ImageView vSelectImg) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.vSelectImg = vSelectImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only derives layout params from parent; attachToParent
    // true then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_square_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareLikeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the failing ID for the message below. With
    // iv_cover present but tv_name missing, v_select_img is never searched.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_select_img;
      ImageView vSelectImg = rootView.findViewById(id);
      if (vSelectImg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemSquareLikeBinding((ConstraintLayout) rootView, ivCover, tvName, vSelectImg);
    }
    // getResourceName converts the failing int ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
