/*
 * Binds the ticket-gift rules dialog to typed fields: an icon, a Space, three text views and a
 * plain View named vLine, under a ConstraintLayout root. The dialog_ticket_gift_rules layout is
 * inflated and passed to bind, or an existing root goes to bind directly. bind resolves the six
 * ids in sequence and returns a holder only when every one is found; otherwise it reports the
 * first missing id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogTicketGiftRulesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Found by id like the other children, so the layout must keep this Space with the space id for
   * binding to succeed.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Typed as a plain View, so any view class carrying the v_line id is accepted without a type
   * mismatch.
   */
  @NonNull
  public final View vLine;

  private DialogTicketGiftRulesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull Space space, @NonNull CustomTextView tvClose,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.space = space;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketGiftRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketGiftRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_ticket_gift_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketGiftRulesBinding bind(@NonNull View rootView) {
    int id;
    // Order is iv_icon, space, tv_close, tv_content, tv_title, v_line. A layout missing only
    // v_line passes the first five lookups and then throws with the name of v_line.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Only reached when all six views resolve; the root must be a ConstraintLayout or this cast
      // throws.
      return new DialogTicketGiftRulesBinding((ConstraintLayout) rootView, ivIcon, space, tvClose,
          tvContent, tvTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
