/*
 * Binds the item_ticket_detail layout, keeping its ConstraintLayout root and eleven views found
 * beneath it: a nested ConstraintLayout, two ImageViews, a PointDashLine, six CustomTextViews and
 * one plain View. Either inflate overload inflates the layout, optionally adds it to a parent, and
 * calls bind. bind resolves the eleven ids in declaration order and returns only if every one is
 * present; the first missing id ends the search and is named in a NullPointerException.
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

public final class ItemTicketDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found by lookup, not the root itself, so it is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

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
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vLeftBg;

  private ItemTicketDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull PointDashLine line, @NonNull CustomTextView tvClaimTime,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvName,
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
  public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only for layout params; addView below is the only attachment
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ticket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // A missing view stops the block at once: if ivRight and vLeftBg are both absent, only ivRight
    // is reported and the later ids are never searched.
    missingId: {
      id = R.id.clTicket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // tvClaimTime and tvUnit are the text ids this layout adds over ItemTicketBinding; each is
      // still required, and its absence fails the whole bind.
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

      id = R.id.tvLabel;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      CustomTextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Last lookup, so vLeftBg is reported only when every earlier view was found.
      id = R.id.vLeftBg;
      View vLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (vLeftBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child lookup has succeeded.
      return new ItemTicketDetailBinding((ConstraintLayout) rootView, clTicket, ivLeft, ivRight,
          line, tvClaimTime, tvCount, tvExpireTime, tvLabel, tvName, tvUnit, vLeftBg);
    }
    // For example, a layout without vLeftBg leaves id equal to R.id.vLeftBg, and the message ends
    // with its package:id/vLeftBg resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
