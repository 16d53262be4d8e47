/*
 * Gives typed access to the views of the item_common_more layout: a Fresco cover image, a
 * subscribe ImageView, three CustomTextView texts and a divider View. inflate creates the layout
 * detached, optionally adds it to the parent, and delegates to bind. bind finds all six children
 * in a fixed order and only then calls the private constructor; otherwise it throws with the name
 * of the first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemCommonMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivSubscribe;

  @NonNull
  public final CustomTextView tvAuthor;

  @NonNull
  public final CustomTextView tvDescribe;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final View vDivider;

  private ItemCommonMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivSubscribe,
      @NonNull CustomTextView tvAuthor, @NonNull CustomTextView tvDescribe,
      @NonNull CustomTextView tvName, @NonNull View vDivider) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivSubscribe = ivSubscribe;
    this.tvAuthor = tvAuthor;
    this.tvDescribe = tvDescribe;
    this.tvName = tvName;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned root is this layout's RelativeLayout even when a
    // parent is given.
    View root = inflater.inflate(R.layout.item_common_more, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonMoreBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iv_cover and v_divider were both absent, the error would name iv_cover, because lookups
    // stop at the first miss.
    missingId: {
      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_subscribe;
      ImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tv_author;
      CustomTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_describe;
      CustomTextView tvDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvDescribe == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // A root of a type other than RelativeLayout throws ClassCastException despite all children
      // being found.
      return new ItemCommonMoreBinding((RelativeLayout) rootView, ivCover, ivSubscribe, tvAuthor,
          tvDescribe, tvName, vDivider);
    }
    // Reports the missing view by its resource name and never returns a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
