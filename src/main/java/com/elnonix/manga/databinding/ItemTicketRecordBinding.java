/*
 * Binds the ticket record layout to typed view references. bind looks up twelve children below a
 * ConstraintLayout root and passes them, with the root, to the private constructor. The twelve are
 * the ticket container, the left, right and state images, a PointDashLine, a background View and
 * six CustomTextView labels. The inflate overloads inflate the layout detached, add it to a parent
 * when asked, and delegate to bind, so every binding holds all twelve views.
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

public final class ItemTicketRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  /**
   * ivState has no counterpart in ItemTicketDetailSkeletonBinding. There, the claim time, count,
   * expire time and name fields are plain View, while here they are CustomTextView.
   */
  @NonNull
  public final ImageView ivState;

  @NonNull
  public final PointDashLine line;

  @NonNull
  public final CustomTextView tvClaimTime;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvUnit;

  /**
   * Typed as View, so any view type under v_left_bg is accepted.
   */
  @NonNull
  public final View vLeftBg;

  private ItemTicketRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivState, @NonNull PointDashLine line,
      @NonNull CustomTextView tvClaimTime, @NonNull CustomTextView tvCount,
      @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvUnit, @NonNull View vLeftBg) {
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
  public static ItemTicketRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container; its layout_ attributes
    // apply only after it is added with params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the item root rather than the parent.
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_ticket_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is set before each lookup, so a break leaves it naming the failing view. With twelve
    // lookups in fixed order only the first missing id is reported; for example, missing both
    // iv_state and tv_unit reports iv_state.
    missingId: {
      id = R.id.cl_ticket;
      // Null when the root has no descendant with this id, including when the root is not a
      // ViewGroup. A match of the wrong class throws ClassCastException at the assignment.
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
      CustomTextView tvClaimTime = ViewBindings.findChildViewById(rootView, id);
      if (tvClaimTime == null) {
        break missingId;
      }

      id = R.id.tv_count;
      CustomTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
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

      // The root cast runs only after all lookups pass; a root that is not a ConstraintLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ItemTicketRecordBinding((ConstraintLayout) rootView, clTicket, ivLeft, ivRight,
          ivState, line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName, tvUnit, vLeftBg);
    }
    // getResourceName turns the leftover id into its package:type/entry name. An id unknown to
    // these resources makes it throw Resources.NotFoundException before the NullPointerException
    // is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
