/*
 * Binds the item_premium_trial layout to typed fields for its eleven required child views. Either
 * inflate overload inflates the layout and hands the root to bind. bind looks up every child
 * beneath that root in declaration order, then passes all eleven to the private constructor. The
 * first lookup that returns null ends bind with a NullPointerException naming that id, so no
 * binding is ever built with a null view. Fields are final and set only in the constructor, so a
 * binding's references never change.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumTrialBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view given to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is non-null in every binding, since bind throws before construction
   * when any is absent.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  /**
   * line and vBg are plain View fields, so only generic View methods apply without a cast.
   */
  @NonNull
  public final View line;

  /**
   * Typed as LinearLayout, so ViewGroup methods such as addView can be called on it directly.
   */
  @NonNull
  public final LinearLayout llBenefits;

  @NonNull
  public final CustomTextView tvClaimTime;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvState;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUnit;

  @NonNull
  public final CustomTextView tvUse;

  @NonNull
  public final View vBg;

  private ItemPremiumTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull View line, @NonNull LinearLayout llBenefits,
      @NonNull CustomTextView tvClaimTime, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvState,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvUnit,
      @NonNull CustomTextView tvUse, @NonNull View vBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.line = line;
    this.llBenefits = llBenefits;
    this.tvClaimTime = tvClaimTime;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvState = tvState;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.tvUse = tvUse;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without parent-made layout params and detached; the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes LayoutInflater return the layout's root rather than parent, which bind needs.
    // attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.item_premium_trial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumTrialBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break skips the return and reaches the throw, with id holding the failed lookup. For
    // example, if tvState and tvUse are both missing, the six earlier lookups succeed, the seventh
    // fails, and the message names only tvState.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.llBenefits;
      LinearLayout llBenefits = ViewBindings.findChildViewById(rootView, id);
      if (llBenefits == null) {
        break missingId;
      }

      id = R.id.tvClaimTime;
      CustomTextView tvClaimTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimTime == null) {
        break missingId;
      }

      id = R.id.tvCount;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvExpireTime;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tvState;
      // A view found under this id but of another class makes the typed assignment throw
      // ClassCastException, not the named exception.
      CustomTextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      CustomTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvUse;
      CustomTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Needs the layout's root to be a ConstraintLayout, or this cast throws ClassCastException
      // after all eleven lookups passed.
      return new ItemPremiumTrialBinding((ConstraintLayout) rootView, clContainer, line,
          llBenefits, tvClaimTime, tvCount, tvExpireTime, tvState, tvTitle, tvUnit, tvUse, vBg);
    }
    // getResourceName gives the failed id in full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
