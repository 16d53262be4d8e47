/*
 * Binds the ticket detail skeleton layout to typed view references. Either inflate variant
 * inflates the layout and passes its root to bind. bind looks up eleven child views by id and
 * hands them, with the root, to the private constructor. Only bind calls that constructor, so
 * every field holds a view found in the inflated tree. The fields never change after construction,
 * and getRoot returns the layout root for adding to a container or list holder.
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

public final class ItemTicketDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final PointDashLine line;

  /**
   * tvClaimTime, tvCount, tvExpireTime and tvName are typed only as View, so text methods need a
   * cast. bind assigns them without a type check, so any view type under these ids is accepted.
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

  private ItemTicketDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull PointDashLine line, @NonNull View tvClaimTime, @NonNull View tvCount,
      @NonNull View tvExpireTime, @NonNull CustomTextView tvLabel, @NonNull View tvName,
      @NonNull CustomTextView tvUnit, @NonNull View vLeftBg) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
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
  public static ItemTicketDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes take effect only once it is added somewhere that supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs. Attaching is done by hand afterwards, so a true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ticket_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketDetailSkeletonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id naming the first
    // missing view in this order. For example, if iv_left is absent the remaining lookups are
    // skipped and the error names iv_left even if others are missing too.
    missingId: {
      id = R.id.cl_ticket;
      // findChildViewById searches only the root's descendants. A root that is not a ViewGroup
      // yields null here, so the first lookup breaks out.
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

      // The root cast runs only after all eleven children are found. A root that is not a
      // ConstraintLayout then throws ClassCastException instead of the missing-view error.
      return new ItemTicketDetailSkeletonBinding((ConstraintLayout) rootView, clTicket, ivLeft,
          ivRight, line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName, tvUnit, vLeftBg);
    }
    // getResourceName turns the numeric id into its full resource name for the message. If the id
    // is unknown to these resources, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
