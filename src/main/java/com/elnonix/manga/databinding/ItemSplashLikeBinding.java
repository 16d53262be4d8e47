/*
 * Binds a list item with a ConstraintLayout root holding a cover image, a name text and two
 * selection views. Both inflate overloads end in bind, which resolves the four children by id in
 * field order and builds the binding only when all four are found. Any missing id makes bind throw
 * a NullPointerException carrying that id's resource name.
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

public final class ItemSplashLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final ImageView vSelectImg;

  /**
   * Typed as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View vSelectLine;

  /**
   * Private, so instances come only from bind after all four children were found.
   */
  private ItemSplashLikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvName,
      @NonNull ImageView vSelectImg, @NonNull View vSelectLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.vSelectImg = vSelectImg;
    this.vSelectLine = vSelectLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSplashLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSplashLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; it is added to parent only when attachToParent is true, and parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.item_splash_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSplashLikeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Looked up first, so iv_cover is the id reported when several children are missing.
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

      id = R.id.v_select_line;
      // Assigning to View cannot fail on type, so this lookup fails only when the id is absent.
      View vSelectLine = rootView.findViewById(id);
      if (vSelectLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout.
      return new ItemSplashLikeBinding((ConstraintLayout) rootView, ivCover, tvName, vSelectImg,
          vSelectLine);
    }
    // Maps the id to its resource name, for example one ending in id/v_select_line, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
