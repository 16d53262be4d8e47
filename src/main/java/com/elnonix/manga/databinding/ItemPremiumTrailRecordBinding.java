/*
 * Binds the item_premium_trail_record layout to typed fields for its ten required child views.
 * Either inflate overload builds the tree and passes its root to bind. bind looks up each child
 * beneath the root in declaration order and, once all ten are found, builds the binding through
 * the private constructor. If any lookup returns null, bind stops there and throws a
 * NullPointerException naming that id, so a returned binding never has a null view. All fields are
 * final, so each binding keeps the same view references from construction on.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemPremiumTrailRecordBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view below is non-null in every binding, because bind refuses to construct one
   * when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivState;

  /**
   * line and vBg are typed as plain View, so only generic View methods apply without a cast.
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
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUnit;

  @NonNull
  public final View vBg;

  private ItemPremiumTrailRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull ImageView ivState, @NonNull View line,
      @NonNull LinearLayout llBenefits, @NonNull CustomTextView tvClaimTime,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvUnit, @NonNull View vBg) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivState = ivState;
    this.line = line;
    this.llBenefits = llBenefits;
    this.tvClaimTime = tvClaimTime;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvTitle = tvTitle;
    this.tvUnit = tvUnit;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPremiumTrailRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-made layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPremiumTrailRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes LayoutInflater return the layout's root instead of parent, which bind needs;
    // attachToParent true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.item_premium_trail_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPremiumTrailRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with id naming the failed lookup. For example,
    // if line is missing, clContainer and ivState are found, id is then R.id.line, and the message
    // names line; later lookups never run.
    missingId: {
      id = R.id.clContainer;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.ivState;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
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
      // A view under this id but of another class makes the typed assignment throw
      // ClassCastException rather than the named exception.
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

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise this cast throws
      // ClassCastException after all ten lookups succeeded.
      return new ItemPremiumTrailRecordBinding((ConstraintLayout) rootView, clContainer, ivState,
          line, llBenefits, tvClaimTime, tvCount, tvExpireTime, tvTitle, tvUnit, vBg);
    }
    // getResourceName gives the full package:id/name form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
