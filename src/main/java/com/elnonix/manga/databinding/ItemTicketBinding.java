/*
 * Binds the item_ticket layout: a ConstraintLayout root with nine descendants, among them a nested
 * ConstraintLayout, an ImageView, a SimpleDraweeView, a PointDashLine and five CustomTextViews.
 * inflate inflates the layout, attaches it only when asked, and hands it to bind. bind resolves
 * the nine ids in a fixed order; the first miss aborts the whole binding with a
 * NullPointerException naming that id, so a returned binding never holds a null field.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.PointDashLine;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by searching the root's children and their descendants, so it is a separate view from
   * getRoot(), unlike vTaskTitle in ItemTaskTitleBinding.
   */
  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final SimpleDraweeView ivCover;

  /**
   * A PointDashLine found by id like the others; bind fails with this id's name if the layout has
   * no view with it.
   */
  @NonNull
  public final PointDashLine line;

  @NonNull
  public final CustomTextView tvCount;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvUse;

  private ItemTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivArrow,
      @NonNull SimpleDraweeView ivCover, @NonNull PointDashLine line,
      @NonNull CustomTextView tvCount, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvLabel, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvUse) {
    this.rootView = rootView;
    this.clTicket = clTicket;
    this.ivArrow = ivArrow;
    this.ivCover = ivCover;
    this.line = line;
    this.tvCount = tvCount;
    this.tvExpireTime = tvExpireTime;
    this.tvLabel = tvLabel;
    this.tvName = tvName;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; when attachToParent is true, parent must be
    // non-null, because addView is called on it next.
    View root = inflater.inflate(R.layout.item_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    // If rootView is not a ViewGroup, every lookup returns null, so the block exits at clTicket
    // and that id is reported.
    missingId: {
      id = R.id.clTicket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivCover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Checks run top to bottom, so with both tvCount and tvUse missing, the exception names
      // tvCount, and tvUse is never looked up.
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

      id = R.id.tvUse;
      CustomTextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // Reached only when all nine views exist; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemTicketBinding((ConstraintLayout) rootView, clTicket, ivArrow, ivCover, line,
          tvCount, tvExpireTime, tvLabel, tvName, tvUse);
    }
    // id still holds the lookup that failed, so, for example, a missing tvLabel produces a message
    // ending in its package:id/tvLabel resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
