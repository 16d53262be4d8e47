/*
 * Binds the ticket gift bottom layout, whose root is an EventConstraintLayout. bind finds the
 * background ImageView, two Space views and two CustomTextView labels below the root, and exposes
 * the root twice, through getRoot and through clRoot. The inflate methods inflate the layout
 * detached, optionally add it to a parent, and hand the root to bind, the only caller of the
 * private constructor.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventConstraintLayout;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTicketGiftBottomBinding implements ViewBinding {
  @NonNull
  private final EventConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  /**
   * Same object as rootView; bind takes it from the root itself rather than by an id lookup.
   */
  @NonNull
  public final EventConstraintLayout clRoot;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemTicketGiftBottomBinding(@NonNull EventConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull EventConstraintLayout clRoot, @NonNull Space spaceLeft,
      @NonNull Space spaceRight, @NonNull CustomTextView tvName, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.clRoot = clRoot;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public EventConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketGiftBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketGiftBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root that bind casts to EventConstraintLayout;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_ticket_gift_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketGiftBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks with id set to that view's id, so the error names the first absent
    // one in the order bg, space_left, space_right, tv_name, tv_title.
    missingId: {
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // clRoot is not searched for, because findChildViewById looks only below rootView and would
      // never match the root's own id. The direct cast throws ClassCastException, before the later
      // lookups run, if the root is another type.
      EventConstraintLayout clRoot = (EventConstraintLayout) rootView;

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTicketGiftBottomBinding((EventConstraintLayout) rootView, bg, clRoot,
          spaceLeft, spaceRight, tvName, tvTitle);
    }
    // getResourceName gives the full name of the id left by the break, so the NullPointerException
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
