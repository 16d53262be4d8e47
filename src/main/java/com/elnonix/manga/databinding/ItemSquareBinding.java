/*
 * Binds the item_square layout. The layout's EventConstraintLayout root is exposed both privately
 * and as ecLayout, and five children are found by ID and kept in final public fields. inflate
 * builds the view tree and optionally attaches it, and bind validates it. Any missing child stops
 * binding with a NullPointerException carrying that child's resource name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class ItemSquareBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  @NonNull
  public final EventConstraintLayout ecLayout;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final CustomTextView tvDes;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSquareBinding(@NonNull EventConstraintLayout rootView,
      @NonNull EventConstraintLayout ecLayout, @NonNull SimpleDraweeView ivCover,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llCategory, @NonNull CustomTextView tvDes,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ecLayout = ecLayout;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.llCategory = llCategory;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only uses parent for layout params; attachToParent
    // true adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ecLayout is the root itself and is cast before any lookup. A wrong root type therefore
      // fails with ClassCastException, while id is still unassigned.
      EventConstraintLayout ecLayout = (EventConstraintLayout) rootView;

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      // Lookups follow the order of the fields, so if both ll_category and tv_des are absent, the
      // message names ll_category.
      id = R.id.ll_category;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tv_des;
      CustomTextView tvDes = rootView.findViewById(id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView for getRoot and once as ecLayout.
      return new ItemSquareBinding((EventConstraintLayout) rootView, ecLayout, ivCover, ivDelete,
          llCategory, tvDes, tvTitle);
    }
    // Only reachable by a break, at which point id holds the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
