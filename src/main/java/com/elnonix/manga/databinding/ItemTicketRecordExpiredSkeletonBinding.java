/*
 * Binds the views of the expired ticket-record skeleton layout to typed fields, so callers reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each of twelve required child ids in a fixed order and hands them, with the
 * root, to the private constructor. If any id is missing, bind throws a NullPointerException
 * naming the first one it could not find, so a returned binding always has every field set. The
 * fields are final and set once, so a binding describes one inflated view tree for its whole life.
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

public final class ItemTicketRecordExpiredSkeletonBinding implements ViewBinding {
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
   * Typed only as View, so callers must cast before using any subclass methods; bind checks
   * nothing about this view beyond its presence.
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

  private ItemTicketRecordExpiredSkeletonBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemTicketRecordExpiredSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout parameters are not resolved against any parent
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketRecordExpiredSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so the parent only supplies layout
    // params and the returned view is the layout root itself; attaching then happens through
    // addView. Passing attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_ticket_record_expired_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketRecordExpiredSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup leaves the block while id still holds the id that failed, and control
    // falls to the error path below; reaching the return means all twelve views were found.
    missingId: {
      // Lookups run in this order, so when several views are missing the message names the
      // earliest one. For example, with both iv_left and tv_unit absent, it names iv_left.
      id = R.id.cl_ticket;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException here instead of breaking out.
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

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout, and
      // it does so only after every lookup has passed.
      return new ItemTicketRecordExpiredSkeletonBinding((ConstraintLayout) rootView, clTicket,
          ivLeft, ivRight, ivState, line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName,
          tvUnit, vLeftBg);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
