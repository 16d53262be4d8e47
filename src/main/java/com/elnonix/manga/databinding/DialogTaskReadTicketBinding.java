/*
 * Exposes the five text views of the task read-ticket dialog, with no images or buttons of other
 * types, under a ConstraintLayout root. Inflating the dialog_task_read_ticket layout and binding
 * an existing view both end in bind. bind checks each id in a set order and returns a fully
 * populated holder or throws. All fields are final, so the holder cannot be rebound and a new one
 * is needed for each inflated tree.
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
import com.jalralin.libstyle.CustomTextView;

public final class DialogTaskReadTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView tvCombine;

  @NonNull
  public final CustomTextView tvFragments;

  @NonNull
  public final CustomTextView tvFragmentsContent;

  @NonNull
  public final CustomTextView tvRedTicket;

  @NonNull
  public final CustomTextView tvRedTicketContent;

  private DialogTaskReadTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomTextView tvCombine, @NonNull CustomTextView tvFragments,
      @NonNull CustomTextView tvFragmentsContent, @NonNull CustomTextView tvRedTicket,
      @NonNull CustomTextView tvRedTicketContent) {
    this.rootView = rootView;
    this.tvCombine = tvCombine;
    this.tvFragments = tvFragments;
    this.tvFragmentsContent = tvFragmentsContent;
    this.tvRedTicket = tvRedTicket;
    this.tvRedTicketContent = tvRedTicketContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTaskReadTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the tree gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTaskReadTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not forwarded to the inflater, so the returned root is always
    // the inflated view and not the parent. That view is what bind expects.
    View root = inflater.inflate(R.layout.dialog_task_read_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTaskReadTicketBinding bind(@NonNull View rootView) {
    int id;
    // Order is tv_combine, tv_fragments, tv_fragments_content, tv_red_ticket,
    // tv_red_ticket_content. If, say, the last two are absent, id is R.id.tv_red_ticket at the
    // break, so only that one is reported.
    missingId: {
      id = R.id.tv_combine;
      CustomTextView tvCombine = ViewBindings.findChildViewById(rootView, id);
      if (tvCombine == null) {
        break missingId;
      }

      id = R.id.tv_fragments;
      CustomTextView tvFragments = ViewBindings.findChildViewById(rootView, id);
      if (tvFragments == null) {
        break missingId;
      }

      id = R.id.tv_fragments_content;
      // Every lookup assigns to CustomTextView, so a view with this id of a different class throws
      // ClassCastException instead of taking the missing-id path.
      CustomTextView tvFragmentsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFragmentsContent == null) {
        break missingId;
      }

      id = R.id.tv_red_ticket;
      CustomTextView tvRedTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvRedTicket == null) {
        break missingId;
      }

      id = R.id.tv_red_ticket_content;
      CustomTextView tvRedTicketContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRedTicketContent == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed; the root must also be a ConstraintLayout or the
      // cast throws.
      return new DialogTaskReadTicketBinding((ConstraintLayout) rootView, tvCombine, tvFragments,
          tvFragmentsContent, tvRedTicket, tvRedTicketContent);
    }
    // Turns the stored numeric id into its resource name for the message; an id unknown to the
    // root's resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
