/*
 * Holds the views of the item_search_home_rank layout: a ConstraintLayout root, a RecyclerView
 * container and a title. inflate builds the tree, adds it to the parent only on request, and calls
 * bind. bind looks up rv_container, then tv_title, and either returns the filled holder or throws
 * with the first absent id's name.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchHomeRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private; bind is the only path to an instance and ensures both fields are non-null.
   */
  private ItemSearchHomeRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching here would make inflate return
    // the parent instead of the item.
    View root = inflater.inflate(R.layout.item_search_home_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeRankBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast fails with ClassCastException if the layout root is another
      // type.
      return new ItemSearchHomeRankBinding((ConstraintLayout) rootView, rvContainer, tvTitle);
    }
    // getResourceName turns the saved numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
