/*
 * Holds typed references to the 21 views that bind looks up in the fragment_category_filter_b
 * layout: three chip groups, twelve chips, a close image and five CustomTextView labels. A caller
 * gets an instance either from inflate, which builds the layout and then calls bind, or by passing
 * an already inflated root to bind. bind checks each id in a fixed order beneath the root and
 * throws as soon as one is absent. The private constructor stores the views once in final fields,
 * so a returned binding never holds a null view.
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

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentCategoryFilterBBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot; it is the same object passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and every public view field below are non-null for any instance, because bind returns
   * only after each of their lookups succeeded.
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

  @NonNull
  public final Chip cpOngoing;

  @NonNull
  public final Chip cpPaid;

  @NonNull
  public final Chip cpPayAll;

  @NonNull
  public final Chip cpPremiumFree;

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
   * Private so that bind is the only way to build an instance; bind has already null-checked each
   * argument, so the constructor just stores them.
   */
  private FragmentCategoryFilterBBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgPayType, @NonNull ChipGroup cgStatus, @NonNull ChipGroup cgTypeOfWork,
      @NonNull Chip cpAdvance, @NonNull Chip cpAll, @NonNull Chip cpCompleted, @NonNull Chip cpFree,
      @NonNull Chip cpOngoing, @NonNull Chip cpPaid, @NonNull Chip cpPayAll,
      @NonNull Chip cpPremiumFree, @NonNull Chip cpTypeAll, @NonNull Chip cpTypeContributions,
      @NonNull Chip cpTypeStudio, @NonNull Chip cpWait4Free, @NonNull ImageView ivClose,
      @NonNull CustomTextView tvPayTitle, @NonNull CustomTextView tvStatusTitle,
      @NonNull CustomTextView tvSubmit, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvTypeOfWorkTitle) {
    this.rootView = rootView;
    this.cgPayType = cgPayType;
    this.cgStatus = cgStatus;
    this.cgTypeOfWork = cgTypeOfWork;
    this.cpAdvance = cpAdvance;
    this.cpAll = cpAll;
    this.cpCompleted = cpCompleted;
    this.cpFree = cpFree;
    this.cpOngoing = cpOngoing;
    this.cpPaid = cpPaid;
    this.cpPayAll = cpPayAll;
    this.cpPremiumFree = cpPremiumFree;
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
    // Returns the view that bind received, so after inflate this is the freshly inflated layout
    // root.
    return rootView;
  }

  @NonNull
  public static FragmentCategoryFilterBBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is left unattached;
    // the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryFilterBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater derive layout params from the
    // parent while deferring the attach to the step below; if attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_category_filter_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding right after inflation makes a layout that lacks any required id fail here rather
    // than at a later field access.
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryFilterBBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id that failed;
    // success returns from inside it, so the lines after the block run only on failure.
    missingId: {
      // Lookups run in this order and stop at the first miss, so if cg_status and iv_close were
      // both absent, only cg_status would be reported.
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

      id = R.id.cp_premium_free;
      Chip cpPremiumFree = ViewBindings.findChildViewById(rootView, id);
      if (cpPremiumFree == null) {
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

      // The layout must use exactly this id, cp_wait4_free; a view under any other id is not found
      // and bind throws.
      id = R.id.cp_wait4_free;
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

      // Reached only after all 21 lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new FragmentCategoryFilterBBinding((ConstraintLayout) rootView, cgPayType, cgStatus,
          cgTypeOfWork, cpAdvance, cpAll, cpCompleted, cpFree, cpOngoing, cpPaid, cpPayAll,
          cpPremiumFree, cpTypeAll, cpTypeContributions, cpTypeStudio, cpWait4Free, ivClose,
          tvPayTitle, tvStatusTitle, tvSubmit, tvTitle, tvTypeOfWorkTitle);
    }
    // getResourceName returns the full package:type/entry name, so a missing cg_status is reported
    // with a name ending in id/cg_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
