/*
 * Binds the item_search_skeleton layout: a RelativeLayout root and six children kept only as plain
 * View references. Because each field is typed View, bind checks just that a view with each ID
 * exists, and the layout may use any view class for them without a cast failing. inflate builds
 * the tree, and bind walks ivCover, llCategory, tvAuthor, tvAuthorDesc, tvName and tvUpdate in
 * that order, returning a binding only if all six are present.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ItemSearchSkeletonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View llCategory;

  @NonNull
  public final View tvAuthor;

  @NonNull
  public final View tvAuthorDesc;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvUpdate;

  /**
   * The constructor is private and bind is its only caller, so every instance has all six children
   * non-null.
   */
  private ItemSearchSkeletonBinding(@NonNull RelativeLayout rootView, @NonNull View ivCover,
      @NonNull View llCategory, @NonNull View tvAuthor, @NonNull View tvAuthorDesc,
      @NonNull View tvName, @NonNull View tvUpdate) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.llCategory = llCategory;
    this.tvAuthor = tvAuthor;
    this.tvAuthorDesc = tvAuthorDesc;
    this.tvName = tvName;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same inflate pattern as elsewhere: parent gives layout params only, and attaching is
    // left to the branch below.
    View root = inflater.inflate(R.layout.item_search_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchSkeletonBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // With six lookups, the reported ID is the earliest missing one in this fixed order; if
    // tvAuthor and tvUpdate are both absent, tvAuthor is reported.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.llCategory;
      View llCategory = ViewBindings.findChildViewById(rootView, id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      View tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvAuthorDesc;
      View tvAuthorDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorDesc == null) {
        break missingId;
      }

      id = R.id.tvName;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      View tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Only the root is cast, to RelativeLayout, which throws ClassCastException if bind was
      // given another view type.
      return new ItemSearchSkeletonBinding((RelativeLayout) rootView, ivCover, llCategory, tvAuthor,
          tvAuthorDesc, tvName, tvUpdate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
