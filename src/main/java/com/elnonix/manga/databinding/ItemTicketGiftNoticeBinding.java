/*
 * Binds the ticket gift notice layout, whose root is itself a CustomTextView. bind casts the given
 * view and uses it both as the root and as tvTitle, so no child lookup takes place and no
 * missing-view error can arise.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTicketGiftNoticeBinding implements ViewBinding {
  @NonNull
  private final CustomTextView rootView;

  /**
   * Same object as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final CustomTextView tvTitle;

  private ItemTicketGiftNoticeBinding(@NonNull CustomTextView rootView,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CustomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTicketGiftNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTicketGiftNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticket_gift_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTicketGiftNoticeBinding bind(@NonNull View rootView) {
    // The explicit check gives a null argument a NullPointerException with the message rootView. A
    // non-null view that is not a CustomTextView throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CustomTextView tvTitle = (CustomTextView) rootView;

    return new ItemTicketGiftNoticeBinding((CustomTextView) rootView, tvTitle);
  }
}
