/*
 * Wraps the ticket-gift guide dialog: a close image, a count view of type DrawableTextView and
 * four CustomTextView fields under a ConstraintLayout root. Callers either inflate
 * dialog_ticket_gift_guide, optionally adding it to a parent, or pass an existing root. Both
 * routes reach bind, which resolves the six children by id and builds the holder only when none is
 * missing. A missing id ends in a NullPointerException carrying its resource name.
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
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class DialogTicketGiftGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final CustomTextView tvContent;

  /**
   * The only field of type DrawableTextView; the layout's tv_count view must be that class, or the
   * lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final DrawableTextView tvCount;

  @NonNull
  public final CustomTextView tvOk;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogTicketGiftGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull CustomTextView tvContent,
      @NonNull DrawableTextView tvCount, @NonNull CustomTextView tvOk,
      @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvOk = tvOk;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketGiftGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketGiftGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; with attachToParent true a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_ticket_gift_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketGiftGuideBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go iv_close, tv_content, tv_count, tv_ok, tv_time, tv_title. For example, if tv_ok
    // is missing, the block breaks with id set to R.id.tv_ok, and tv_time and tv_title are never
    // searched.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_count;
      DrawableTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Built only after all six lookups pass; a root that is not a ConstraintLayout throws
      // ClassCastException at this cast.
      return new DialogTicketGiftGuideBinding((ConstraintLayout) rootView, ivClose, tvContent,
          tvCount, tvOk, tvTime, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
