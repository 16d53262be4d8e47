/*
 * Exposes the views of the item_search_home_maybe layout: a RecyclerView container, a label and a
 * title, all under a ConstraintLayout root. inflate creates the layout and hands it to bind, which
 * resolves rv_container, tv_label and tv_title in that order. The first null lookup ends the
 * labeled block and leads to an exception naming that id. A holder is built only when all three
 * are found.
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

public final class ItemSearchHomeMaybeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private so that only bind, after all three checks, can create an instance.
   */
  private ItemSearchHomeMaybeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvContainer, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.rvContainer = rvContainer;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHomeMaybeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHomeMaybeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.item_search_home_maybe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHomeMaybeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      // With tv_label and tv_title both missing, the break happens here, the message names
      // tv_label, and tv_title is never looked up.
      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ItemSearchHomeMaybeBinding((ConstraintLayout) rootView, rvContainer, tvLabel,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
