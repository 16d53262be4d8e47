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

/**
 * Holds direct references to the views of the fragment_category_filter layout. Every field is
 * non-null because bind builds an instance only after all lookups succeed.
 */
public final class FragmentCategoryFilterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup cgPayType;

  @NonNull
  public final ChipGroup cgStatus;

  @NonNull
  public final Chip cpAdvance;

  @NonNull
  public final Chip cpAll;

  @NonNull
  public final Chip cpCompleted;

  @NonNull
  public final Chip cpFree;

  @NonNull
  public final Chip cpGreenTicket;

  @NonNull
  public final Chip cpOngoing;

  @NonNull
  public final Chip cpPayAll;

  @NonNull
  public final Chip cpPremium;

  @NonNull
  public final Chip cpRedTicket;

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

  /**
   * Private so bind is the only way to build an instance with every view present.
   */
  private FragmentCategoryFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgPayType, @NonNull ChipGroup cgStatus, @NonNull Chip cpAdvance,
      @NonNull Chip cpAll, @NonNull Chip cpCompleted, @NonNull Chip cpFree,
      @NonNull Chip cpGreenTicket, @NonNull Chip cpOngoing, @NonNull Chip cpPayAll,
      @NonNull Chip cpPremium, @NonNull Chip cpRedTicket, @NonNull ImageView ivClose,
      @NonNull CustomTextView tvPayTitle, @NonNull CustomTextView tvStatusTitle,
      @NonNull CustomTextView tvSubmit, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.cgPayType = cgPayType;
    this.cgStatus = cgStatus;
    this.cpAdvance = cpAdvance;
    this.cpAll = cpAll;
    this.cpCompleted = cpCompleted;
    this.cpFree = cpFree;
    this.cpGreenTicket = cpGreenTicket;
    this.cpOngoing = cpOngoing;
    this.cpPayAll = cpPayAll;
    this.cpPremium = cpPremium;
    this.cpRedTicket = cpRedTicket;
    this.ivClose = ivClose;
    this.tvPayTitle = tvPayTitle;
    this.tvStatusTitle = tvStatusTitle;
    this.tvSubmit = tvSubmit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the result is the layout root that bind casts. The parent only supplies
   * layout params. attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FragmentCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first required view that is absent, in the order below. rootView must be a
   * ConstraintLayout.
   */
  @NonNull
  public static FragmentCategoryFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Only a break reaches the throw after this block, and id then names the failed lookup.
    missingId: {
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

      // The cast runs last, so a non-ConstraintLayout root throws ClassCastException only once all
      // children were found.
      return new FragmentCategoryFilterBinding((ConstraintLayout) rootView, cgPayType, cgStatus,
          cpAdvance, cpAll, cpCompleted, cpFree, cpGreenTicket, cpOngoing, cpPayAll, cpPremium,
          cpRedTicket, ivClose, tvPayTitle, tvStatusTitle, tvSubmit, tvTitle);
    }
    // Turns the numeric id into a readable name such as "<package>:id/cp_red_ticket" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
