/*
 * Binds the views of the ticket-record skeleton layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each of twelve required child ids in a fixed order and hands them, with the root,
 * to the private constructor. If any id is missing, bind throws a NullPointerException naming the
 * first one it could not find, so a returned binding always has every field set. The final fields
 * tie one binding to one inflated view tree.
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
import com.elnonix.manga.libbase.view.PointDashLine;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTicketRecordSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final PointDashLine line;

  /**
   * Typed only as View, so callers must cast before using any subclass methods; bind checks only
   * that this view is present.
   */
  @NonNull
  public final View tvClaimTime;

  @NonNull
  public final View tvCount;

  @NonNull
  public final View tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final View tvName;

  @NonNull
  public final CustomTextView tvUnit;

  @NonNull
  public final View vLeftBg;

  private ItemTicketRecordSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivState, @NonNull PointDashLine line, @NonNull View tvClaimTime,
      @NonNull View tvCount, @NonNull View tvExpireTime, @NonNull CustomTextView tvLabel,
      @NonNull View tvName, @NonNull CustomTextView tvUnit, @NonNull View vLeftBg) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivState = ivState;
    this.line = line;
    this.tvClaimTime = tvClaimTime;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvUnit = tvUnit;
    this.vLeftBg = vLeftBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root's layout parameters are not resolved against any parent and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and the result is the layout root; addView does the attaching. Passing attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ticket_record_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketRecordSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out with id still holding the missing id, which the code after the
    // block reports; falling through to the return means every lookup succeeded.
    missingId: {
      // The order of lookups decides which id is reported. If cl_ticket is present but iv_state
      // and line are both absent, the loop stops at iv_state and only that id appears in the
      // message.
      id = R.id.cl_ticket;
      // The assignment casts the generic result to ConstraintLayout, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_claim_time;
      View tvClaimTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimTime == null) {
        break missingId;
      }

      id = R.id.tv_count;
      View tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      View tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      CustomTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.v_left_bg;
      View vLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (vLeftBg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a ConstraintLayout; this is
      // reached only after all twelve views were found.
      return new ItemTicketRecordSkeletonBinding((ConstraintLayout) rootView, clTicket, ivLeft,
          ivRight, ivState, line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName, tvUnit,
          vLeftBg);
    }
    // Only a break reaches here, so id names the first missing view; getResourceName turns it into
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
