/*
 * Binds the tags section layout: a ConstraintLayout root with a ChipGroup and two CustomTextViews.
 * inflate builds the tree and passes it to bind. bind finds the three views by id in order and
 * returns the binding, or throws a NullPointerException naming the first missing id. chipTags is
 * exposed as a field, so callers add or read chips through it after binding.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemNovelFragmentTagsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipTags;

  @NonNull
  public final CustomTextView tvNext;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private, so only bind creates instances, and only after all three lookups succeed.
   */
  private ItemNovelFragmentTagsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipTags, @NonNull CustomTextView tvNext, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.chipTags = chipTags;
    this.tvNext = tvNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNovelFragmentTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNovelFragmentTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the item root. The parent is used only to
    // build its layout params.
    View root = inflater.inflate(R.layout.item_novel_fragment_tags, parent, false);
    // Attaching with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNovelFragmentTagsBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // For example, if chip_tags is found but tv_next is not, id still holds tv_next at the break,
    // so the message names it and tv_title is never searched.
    missingId: {
      id = R.id.chip_tags;
      ChipGroup chipTags = ViewBindings.findChildViewById(rootView, id);
      if (chipTags == null) {
        break missingId;
      }

      id = R.id.tv_next;
      CustomTextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ItemNovelFragmentTagsBinding((ConstraintLayout) rootView, chipTags, tvNext,
          tvTitle);
    }
    // id holds the id of the failed lookup, whose full resource name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
