/*
 * Binds a list item whose root is an EventConstraintLayout holding a container view, a cover
 * image, a delete icon, a tag RecyclerView, a spacer and title and content texts. bind checks
 * cl_container first, takes eclMain from the root itself, then resolves the remaining five ids in
 * order; any missing id makes it throw a NullPointerException naming that id. The root is stored
 * twice, as rootView and eclMain, so both fields hold the same object.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;

public final class ItemSquareABinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View clContainer;

  /**
   * Same object as rootView; this public field exposes the root, while rootView is reachable only
   * through getRoot.
   */
  @NonNull
  public final EventConstraintLayout eclMain;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvTag;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so instances come only from bind after every looked-up child was found.
   */
  private ItemSquareABinding(@NonNull EventConstraintLayout rootView, @NonNull View clContainer,
      @NonNull EventConstraintLayout eclMain, @NonNull SimpleDraweeView ivCover,
      @NonNull ImageView ivDelete, @NonNull RecyclerView rvTag, @NonNull Space space,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.eclMain = eclMain;
    this.ivCover = ivCover;
    this.ivDelete = ivDelete;
    this.rvTag = rvTag;
    this.space = space;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareABinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSquareABinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only when attachToParent is true, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_square_a, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSquareABinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checked first, so cl_container is the id reported when several children are missing.
      id = R.id.cl_container;
      View clContainer = rootView.findViewById(id);
      if (clContainer == null) {
        break missingId;
      }

      // Taken from the root instead of by id, so it needs no null check; a root of another type
      // fails here with a ClassCastException.
      EventConstraintLayout eclMain = (EventConstraintLayout) rootView;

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

      id = R.id.rv_tag;
      // This binding sets no adapter or layout manager on the tag list; it only holds the
      // reference.
      RecyclerView rvTag = rootView.findViewById(id);
      if (rvTag == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six id lookups succeeded; rootView and eclMain are passed as the
      // same object.
      return new ItemSquareABinding((EventConstraintLayout) rootView, clContainer, eclMain,
          ivCover, ivDelete, rvTag, space, tvContent, tvTitle);
    }
    // Converts the id into its resource name so the message names the missing view, for example
    // tv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
