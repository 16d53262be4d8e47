/*
 * Binds the views of the ticket skeleton layout to typed fields, so callers reach them without
 * repeated lookups. The inflate overloads inflate the layout and pass its root to bind. bind finds
 * nine required child ids in a fixed order and passes them, with the root, to the private
 * constructor. A missing id ends bind with a NullPointerException naming the first absent view, so
 * a returned binding never has a null field.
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

public final class ItemTicketSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTicket;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Held as a plain View even though the name suggests an image, so only View methods are
   * available without a cast.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final PointDashLine line;

  @NonNull
  public final View tvCount;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final View tvLabel;

  @NonNull
  public final View tvName;

  @NonNull
  public final View tvUse;

  private ItemTicketSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTicket, @NonNull ImageView ivArrow, @NonNull View ivCover,
      @NonNull PointDashLine line, @NonNull View tvCount, @NonNull CustomTextView tvExpireTime,
      @NonNull View tvLabel, @NonNull View tvName, @NonNull View tvUse) {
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
  public static ItemTicketSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout parameters are not resolved against any parent and the
    // view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root while the
    // parent still supplies layout params; addView does the attaching. attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_ticket_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failing lookup breaks out with id set to the missing view's id; the return is reached only
    // when all nine are present.
    missingId: {
      id = R.id.cl_ticket;
      ConstraintLayout clTicket = ViewBindings.findChildViewById(rootView, id);
      if (clTicket == null) {
        break missingId;
      }

      // Lookups follow this order, so with both iv_arrow and tv_use absent the error names
      // iv_arrow.
      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line;
      PointDashLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_count;
      View tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      // Assignment casts to CustomTextView, so a view with this id of another class throws
      // ClassCastException rather than breaking out.
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_label;
      View tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_use;
      View tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemTicketSkeletonBinding((ConstraintLayout) rootView, clTicket, ivArrow, ivCover,
          line, tvCount, tvExpireTime, tvLabel, tvName, tvUse);
    }
    // id here is always the first missing view's id, turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
