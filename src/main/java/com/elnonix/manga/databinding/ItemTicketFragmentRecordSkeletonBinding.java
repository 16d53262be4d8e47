/*
 * Binds the skeleton form of the ticket record item. bind finds the count, time and title views
 * under a ConstraintLayout root and keeps them as plain View fields, so callers can show, hide or
 * style them but need a cast for text work. The inflate pair inflates the layout detached,
 * attaches it by hand on request, and delegates to bind.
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

import com.elnonix.manga.R;

public final class ItemTicketFragmentRecordSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ItemTicketFragmentRecordBinding types the same ids as CustomTextView, but these fields accept
   * any View the layout holds under the id.
   */
  @NonNull
  public final View tvCount;

  @NonNull
  public final View tvTime;

  @NonNull
  public final View tvTitle;

  private ItemTicketFragmentRecordSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tvCount, @NonNull View tvTime, @NonNull View tvTitle) {
    this.rootView = rootView;
    this.tvCount = tvCount;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketFragmentRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketFragmentRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the layout itself; attaching afterwards with attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_fragment_record_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketFragmentRecordSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A missing view breaks out of the labeled block with id set to it, skipping the return. The
    // first absent id in the order tv_count, tv_time, tv_title is the one reported.
    missingId: {
      id = R.id.tv_count;
      View tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemTicketFragmentRecordSkeletonBinding((ConstraintLayout) rootView, tvCount,
          tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
