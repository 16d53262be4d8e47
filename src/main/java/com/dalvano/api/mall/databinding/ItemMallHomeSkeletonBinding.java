/*
 * Wraps the item_mall_home_skeleton layout. inflate builds the view tree and passes its root to
 * bind. bind looks up five children by id, four as plain View and one as a Space, and stores them
 * next to the root in final fields. bind throws NullPointerException naming the first id it cannot
 * find, so every field of a returned instance is non-null.
 */
package com.dalvano.api.mall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemMallHomeSkeletonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming view to ConstraintLayout, so that is the required
   * root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover1;

  /**
   * Typed as the androidx.legacy Space widget, so the view under that id must be of that type for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvOriginalPrice1;

  @NonNull
  public final View vLine1;

  /**
   * Reached only from bind, after each lookup has been checked.
   */
  private ItemMallHomeSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover1,
      @NonNull Space space, @NonNull View tvName1, @NonNull View tvOriginalPrice1,
      @NonNull View vLine1) {
    this.rootView = rootView;
    this.ivCover1 = ivCover1;
    this.space = space;
    this.tvName1 = tvName1;
    this.tvOriginalPrice1 = tvOriginalPrice1;
    this.vLine1 = vLine1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMallHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMallHomeSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so bind gets the layout root itself. parent only contributes layout
    // params.
    View root = inflater.inflate(R.layout.item_mall_home_skeleton, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMallHomeSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // iv_cover1 is looked up first. When it and later ids are missing, it alone is named in the
      // exception.
      id = R.id.iv_cover1;
      View ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_name1;
      View tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_original_price1;
      View tvOriginalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice1 == null) {
        break missingId;
      }

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout.
      return new ItemMallHomeSkeletonBinding((ConstraintLayout) rootView, ivCover1, space, tvName1,
          tvOriginalPrice1, vLine1);
    }
    // id is the one whose lookup returned null. getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
