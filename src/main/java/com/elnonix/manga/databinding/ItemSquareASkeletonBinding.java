/*
 * Binds the item_square_a_skeleton layout to fields. bind looks up eight child views by ID under
 * an EventConstraintLayout root and stores them in final public fields. It stores the root both
 * privately and as eclMain. Both inflate overloads inflate the layout and finish through bind, so
 * every instance passes the same checks. Lookups run in a fixed order and stop at the first
 * missing ID. All children except clContainer are typed as plain View, so only View methods are
 * reachable through them.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class ItemSquareASkeletonBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final EventConstraintLayout eclMain;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View ivDelete;

  @NonNull
  public final View rvTag;

  @NonNull
  public final View rvTag1;

  @NonNull
  public final View tvContent;

  @NonNull
  public final View tvContent1;

  @NonNull
  public final View tvTitle;

  private ItemSquareASkeletonBinding(@NonNull EventConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull EventConstraintLayout eclMain,
      @NonNull View ivCover, @NonNull View ivDelete, @NonNull View rvTag, @NonNull View rvTag1,
      @NonNull View tvContent, @NonNull View tvContent1, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.eclMain = eclMain;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.rvTag = rvTag;
    this.rvTag1 = rvTag1;
    this.tvContent = tvContent;
    this.tvContent1 = tvContent1;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareASkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareASkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the add happens explicitly below; attachToParent true therefore
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_square_a_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareASkeletonBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its ID in id, so a break leaves id naming the first
    // view not found, and the code after the block reports it.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if the layout's root is
      // another type, before any missing-ID message can be built.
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

      id = R.id.rv_tag1;
      View rvTag1 = rootView.findViewById(id);
      if (rvTag1 == null) {
        break missingId;
      }

      id = R.id.tv_content;
      View tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_content1;
      View tvContent1 = rootView.findViewById(id);
      if (tvContent1 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSquareASkeletonBinding((EventConstraintLayout) rootView, clContainer, eclMain,
          ivCover, ivDelete, rvTag, rvTag1, tvContent, tvContent1, tvTitle);
    }
    // Reached only through a break. For example, if iv_delete is absent, cl_container and iv_cover
    // resolve, id holds R.id.iv_delete, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
