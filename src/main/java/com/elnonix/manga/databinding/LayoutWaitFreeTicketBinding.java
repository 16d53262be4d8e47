/*
 * Wraps one inflated layout and keeps direct references to its ten required child views, so
 * callers reach them without repeated lookups. Both inflate overloads end in bind, which searches
 * the tree once per id in a fixed order and passes the results to the private constructor. A
 * binding therefore exists only when every view was found. Its fields are final and set once, so
 * it stays tied to the tree it was built from.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class LayoutWaitFreeTicketBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts it to ConstraintLayout, so a layout
   * with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ConstraintLayout clWaitFree;

  @NonNull
  public final ConstraintLayout clWaitFreeChapter;

  @NonNull
  public final ImageView ivTicketInfo;

  @NonNull
  public final ImageView ivWaitFreeInfo;

  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final CustomTextView tvTicketStatus;

  @NonNull
  public final CustomTextView tvTicketTime;

  @NonNull
  public final CustomTextView tvWaitFreeChapter;

  @NonNull
  public final CustomTextView tvWaitFreeStatus;

  private LayoutWaitFreeTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ConstraintLayout clWaitFree,
      @NonNull ConstraintLayout clWaitFreeChapter, @NonNull ImageView ivTicketInfo,
      @NonNull ImageView ivWaitFreeInfo, @NonNull ProgressBar pbWaitFree,
      @NonNull CustomTextView tvTicketStatus, @NonNull CustomTextView tvTicketTime,
      @NonNull CustomTextView tvWaitFreeChapter, @NonNull CustomTextView tvWaitFreeStatus) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.clWaitFree = clWaitFree;
    this.clWaitFreeChapter = clWaitFreeChapter;
    this.ivTicketInfo = ivTicketInfo;
    this.ivWaitFreeInfo = ivWaitFreeInfo;
    this.pbWaitFree = pbWaitFree;
    this.tvTicketStatus = tvTicketStatus;
    this.tvTicketTime = tvTicketTime;
    this.tvWaitFreeChapter = tvWaitFreeChapter;
    this.tvWaitFreeStatus = tvWaitFreeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaitFreeTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaitFreeTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent here only supplies layout
    // parameters for the root; attaching, if requested, happens through addView below.
    View root = inflater.inflate(R.layout.layout_wait_free_ticket, parent, false);
    // A true attachToParent needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaitFreeTicketBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first view that was
    // not found.
    int id;
    // Breaking out of this labeled block skips the constructor and lands on the error path below;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.cl_ticket;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id.
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.cl_wait_free;
      ConstraintLayout clWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (clWaitFree == null) {
        break missingId;
      }

      id = R.id.cl_wait_free_chapter;
      ConstraintLayout clWaitFreeChapter = ViewBindings.findChildViewById(rootView, id);
      if (clWaitFreeChapter == null) {
        break missingId;
      }

      id = R.id.iv_ticket_info;
      ImageView ivTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivTicketInfo == null) {
        break missingId;
      }

      id = R.id.iv_wait_free_info;
      ImageView ivWaitFreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFreeInfo == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_ticket_status;
      CustomTextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketStatus == null) {
        break missingId;
      }

      id = R.id.tv_ticket_time;
      CustomTextView tvTicketTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketTime == null) {
        break missingId;
      }

      id = R.id.tv_wait_free_chapter;
      CustomTextView tvWaitFreeChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitFreeChapter == null) {
        break missingId;
      }

      id = R.id.tv_wait_free_status;
      CustomTextView tvWaitFreeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitFreeStatus == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly; several share a type, so
      // a swap would still compile.
      return new LayoutWaitFreeTicketBinding((ConstraintLayout) rootView, clTicket, clWaitFree,
          clWaitFreeChapter, ivTicketInfo, ivWaitFreeInfo, pbWaitFree, tvTicketStatus, tvTicketTime,
          tvWaitFreeChapter, tvWaitFreeStatus);
    }
    // Turns the numeric id into its full resource name, of the form package:id/name, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
