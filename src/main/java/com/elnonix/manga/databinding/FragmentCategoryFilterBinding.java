/*
 * Holds typed references to the 23 views that bind looks up in the fragment_category_filter
 * layout, obtained either through inflate, which inflates and then binds, or by passing an
 * inflated root to bind directly. Its flow matches FragmentCategoryFilterBBinding. Its id set
 * differs: it adds cp_green_ticket, cp_premium and cp_red_ticket, has no cp_premium_free, and
 * finds the wait chip under cp_wait_4_free rather than cp_wait4_free. bind checks ids in a fixed
 * order and stops at the first missing one, and the private constructor stores the results in
 * final fields, so any instance holds only non-null views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.jalralin.libstyle.CustomTextView;

/**
 * Typed references to the views of fragment_category_filter, the genre filter sheet: the status,
 * type-of-work and unlock-method chip groups with their chips. bind throws when a view is missing.
 */
public final class FragmentCategoryFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the root passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and non-null once an instance exists, since bind constructs
   * one only after every lookup has returned a view.
   */
  @NonNull
  public final ChipGroup cgPayType;

  @NonNull
  public final ChipGroup cgStatus;

  @NonNull
  public final ChipGroup cgTypeOfWork;

  @NonNull
  public final Chip cpAdvance;

  @NonNull
  public final Chip cpAll;

  @NonNull
  public final Chip cpCompleted;

  @NonNull
  public final Chip cpFree;

  /**
   * cpGreenTicket, cpPremium and cpRedTicket have no counterpart in
   * FragmentCategoryFilterBBinding, so code written against one binding cannot use the other
   * unchanged.
   */
  @NonNull
  public final Chip cpGreenTicket;

  @NonNull
  public final Chip cpOngoing;

  @NonNull
  public final Chip cpPaid;

  @NonNull
  public final Chip cpPayAll;

  @NonNull
  public final Chip cpPremium;

  @NonNull
  public final Chip cpRedTicket;

  @NonNull
  public final Chip cpTypeAll;

  @NonNull
  public final Chip cpTypeContributions;

  @NonNull
  public final Chip cpTypeStudio;

  @NonNull
  public final Chip cpWait4Free;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvPayTitle;

  @NonNull
  public final CustomTextView tvStatusTitle;

  @NonNull
  public final CustomTextView tvSubmit;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvTypeOfWorkTitle;

  /**
   * Private, so instances come only from bind, which has already rejected null for every argument;
   * the constructor performs no checks of its own.
   */
  private FragmentCategoryFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup cgPayType, @NonNull ChipGroup cgStatus, @NonNull ChipGroup cgTypeOfWork, @NonNull Chip cpAdvance, @NonNull Chip cpAll, @NonNull Chip cpCompleted, @NonNull Chip cpFree, @NonNull Chip cpGreenTicket, @NonNull Chip cpOngoing, @NonNull Chip cpPaid, @NonNull Chip cpPayAll, @NonNull Chip cpPremium, @NonNull Chip cpRedTicket, @NonNull Chip cpTypeAll, @NonNull Chip cpTypeContributions, @NonNull Chip cpTypeStudio, @NonNull Chip cpWait4Free, @NonNull ImageView ivClose, @NonNull CustomTextView tvPayTitle, @NonNull CustomTextView tvStatusTitle, @NonNull CustomTextView tvSubmit, @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTypeOfWorkTitle) {
    this.rootView = rootView;
    this.cgPayType = cgPayType;
    this.cgStatus = cgStatus;
    this.cgTypeOfWork = cgTypeOfWork;
    this.cpAdvance = cpAdvance;
    this.cpAll = cpAll;
    this.cpCompleted = cpCompleted;
    this.cpFree = cpFree;
    this.cpGreenTicket = cpGreenTicket;
    this.cpOngoing = cpOngoing;
    this.cpPaid = cpPaid;
    this.cpPayAll = cpPayAll;
    this.cpPremium = cpPremium;
    this.cpRedTicket = cpRedTicket;
    this.cpTypeAll = cpTypeAll;
    this.cpTypeContributions = cpTypeContributions;
    this.cpTypeStudio = cpTypeStudio;
    this.cpWait4Free = cpWait4Free;
    this.ivClose = ivClose;
    this.tvPayTitle = tvPayTitle;
    this.tvStatusTitle = tvStatusTitle;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
    this.tvTypeOfWorkTitle = tvTypeOfWorkTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object that bind received; after inflate, that is the inflated layout root.
    return rootView;
  }

  @NonNull
  public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent while passing false lets the inflater build layout params from the
    // parent without attaching yet; with attachToParent true the parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding straight after inflation makes a layout that lacks a required id fail immediately
    // rather than on a later field access.
    return bind(root);
  }

  /** A view the layout lacks throws NullPointerException naming its id. */
  @NonNull
  public static FragmentCategoryFilterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, when a lookup returns null and breaks out here, it
    // still names the view that failed; the successful path returns inside the block, so the code
    // after it runs only on failure.
    missingId: {
      // Ids are checked in this fixed order and the first miss ends the search; if cp_premium and
      // tv_title were both absent, only cp_premium would appear in the message.
      id = R.id.cg_pay_type;
      ChipGroup cgPayType = ViewBindings.findChildViewById(rootView, id);
      if (cgPayType == null) {
        break missingId;
      }

      id = R.id.cg_status;
      ChipGroup cgStatus = ViewBindings.findChildViewById(rootView, id);
      if (cgStatus == null) {
        break missingId;
      }

      id = R.id.cg_type_of_work;
      ChipGroup cgTypeOfWork = ViewBindings.findChildViewById(rootView, id);
      if (cgTypeOfWork == null) {
        break missingId;
      }

      id = R.id.cp_advance;
      Chip cpAdvance = ViewBindings.findChildViewById(rootView, id);
      if (cpAdvance == null) {
        break missingId;
      }

      id = R.id.cp_all;
      Chip cpAll = ViewBindings.findChildViewById(rootView, id);
      if (cpAll == null) {
        break missingId;
      }

      id = R.id.cp_completed;
      Chip cpCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cpCompleted == null) {
        break missingId;
      }

      id = R.id.cp_free;
      Chip cpFree = ViewBindings.findChildViewById(rootView, id);
      if (cpFree == null) {
        break missingId;
      }

      id = R.id.cp_green_ticket;
      Chip cpGreenTicket = ViewBindings.findChildViewById(rootView, id);
      if (cpGreenTicket == null) {
        break missingId;
      }

      id = R.id.cp_ongoing;
      Chip cpOngoing = ViewBindings.findChildViewById(rootView, id);
      if (cpOngoing == null) {
        break missingId;
      }

      id = R.id.cp_paid;
      Chip cpPaid = ViewBindings.findChildViewById(rootView, id);
      if (cpPaid == null) {
        break missingId;
      }

      id = R.id.cp_pay_all;
      Chip cpPayAll = ViewBindings.findChildViewById(rootView, id);
      if (cpPayAll == null) {
        break missingId;
      }

      id = R.id.cp_premium;
      Chip cpPremium = ViewBindings.findChildViewById(rootView, id);
      if (cpPremium == null) {
        break missingId;
      }

      id = R.id.cp_red_ticket;
      Chip cpRedTicket = ViewBindings.findChildViewById(rootView, id);
      if (cpRedTicket == null) {
        break missingId;
      }

      id = R.id.cp_type_all;
      Chip cpTypeAll = ViewBindings.findChildViewById(rootView, id);
      if (cpTypeAll == null) {
        break missingId;
      }

      id = R.id.cp_type_contributions;
      Chip cpTypeContributions = ViewBindings.findChildViewById(rootView, id);
      if (cpTypeContributions == null) {
        break missingId;
      }

      id = R.id.cp_type_studio;
      Chip cpTypeStudio = ViewBindings.findChildViewById(rootView, id);
      if (cpTypeStudio == null) {
        break missingId;
      }

      // The layout must carry this exact id, cp_wait_4_free; a chip under a different spelling is
      // not found and bind throws.
      id = R.id.cp_wait_4_free;
      Chip cpWait4Free = ViewBindings.findChildViewById(rootView, id);
      if (cpWait4Free == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_pay_title;
      CustomTextView tvPayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTitle == null) {
        break missingId;
      }

      id = R.id.tv_status_title;
      CustomTextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      CustomTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_of_work_title;
      CustomTextView tvTypeOfWorkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeOfWorkTitle == null) {
        break missingId;
      }

      // Runs only once all 23 lookups have succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new FragmentCategoryFilterBinding((ConstraintLayout) rootView, cgPayType, cgStatus, cgTypeOfWork, cpAdvance, cpAll, cpCompleted, cpFree, cpGreenTicket, cpOngoing, cpPaid, cpPayAll, cpPremium, cpRedTicket, cpTypeAll, cpTypeContributions, cpTypeStudio, cpWait4Free, ivClose, tvPayTitle, tvStatusTitle, tvSubmit, tvTitle, tvTypeOfWorkTitle);
    }
    // getResourceName yields the full package:type/entry form, so a missing tv_submit is reported
    // with a name ending in id/tv_submit.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the name of only the first missing view, even if later ids are also
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
