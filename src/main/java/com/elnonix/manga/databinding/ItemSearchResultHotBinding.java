/*
 * Binds the item_search_result_hot layout: a ConstraintLayout root holding an ImageView, a plain
 * View, a RecyclerView and two CustomTextViews. inflate creates the tree and hands it to bind,
 * which resolves all five children by ID before constructing the binding, so a returned instance
 * has every field set. The fields are final and public, so callers read the views directly and the
 * binding stays tied to the one tree it was built from.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemSearchResultHotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvChange;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemSearchResultHotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChange, @NonNull View line, @NonNull RecyclerView rvContainer,
      @NonNull CustomTextView tvChange, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivChange = ivChange;
    this.line = line;
    this.rvContainer = rvContainer;
    this.tvChange = tvChange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachToRoot stays false so attachment happens
    // once, below, and only when asked for.
    View root = inflater.inflate(R.layout.item_search_result_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultHotBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and lands on the error path with id still holding the ID that
    // failed; for example, if line and tvTitle are both absent, line is reported because it is
    // checked first.
    missingId: {
      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rvContainer;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.tvChange;
      CustomTextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSearchResultHotBinding((ConstraintLayout) rootView, ivChange, line,
          rvContainer, tvChange, tvTitle);
    }
    // getResourceName yields a name of the form package:type/entry, which is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
