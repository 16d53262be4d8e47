/*
 * Binds the item_square_b_skeleton layout. bind resolves eight child views by ID under an
 * EventConstraintLayout root, and the private constructor stores them in final fields. It also
 * stores the root, both privately and as eclMain. inflate inflates the layout, optionally adds it
 * to a parent, and passes the root to bind. Every child is held as plain View, so bind checks only
 * that each ID exists, not what type of view it is.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class ItemSquareBSkeletonBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  @NonNull
  public final View clVp;

  @NonNull
  public final EventConstraintLayout eclMain;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivDelete;

  @NonNull
  public final View rvTag;

  @NonNull
  public final View rvTag2;

  @NonNull
  public final View tvContent;

  @NonNull
  public final View tvContent2;

  @NonNull
  public final View tvTitle;

  private ItemSquareBSkeletonBinding(@NonNull EventConstraintLayout rootView, @NonNull View clVp,
      @NonNull EventConstraintLayout eclMain, @NonNull View ivCover, @NonNull View ivDelete,
      @NonNull View rvTag, @NonNull View rvTag2, @NonNull View tvContent, @NonNull View tvContent2,
      @NonNull View tvTitle) {
    this.rootView = rootView;
    this.clVp = clVp;
    this.eclMain = eclMain;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.rvTag = rvTag;
    this.rvTag2 = rvTag2;
    this.tvContent = tvContent;
    this.tvContent2 = tvContent2;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareBSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareBSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater only derives layout params from parent; attachToParent
    // true then adds the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_square_b_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareBSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, with rv_tag present but rv_tag2 missing, id is
    // left at R.id.rv_tag2 and the later IDs are never searched.
    missingId: {
      id = R.id.cl_vp;
      View clVp = rootView.findViewById(id);
      if (clVp == null) {
        break missingId;
      }

      // A root that is not an EventConstraintLayout throws ClassCastException here.
      EventConstraintLayout eclMain = (EventConstraintLayout) rootView;

      id = R.id.iv_cover;
      View ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      View ivDelete = rootView.findViewById(id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.rv_tag;
      View rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.rv_tag2;
      View rvTag2 = rootView.findViewById(id);
      if (rvTag2 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      View tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content2;
      View tvContent2 = rootView.findViewById(id);
      if (tvContent2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSquareBSkeletonBinding((EventConstraintLayout) rootView, clVp, eclMain,
          ivCover, ivDelete, rvTag, rvTag2, tvContent, tvContent2, tvTitle);
    }
    // Converts the last assigned id into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
