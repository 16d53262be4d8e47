/*
 * Wraps the menu_inbox layout, a ConstraintLayout with an inbox icon and a CustomTextView label,
 * behind typed fields. Either inflate overload builds the view and passes it to bind, which finds
 * iv_inbox and then tv_inbox. It returns the binding only when both exist.
 */
package com.elnonix.manga.community.databinding;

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
import com.jalralin.libstyle.CustomTextView;

public final class MenuInboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivInbox;

  @NonNull
  public final CustomTextView tvInbox;

  private MenuInboxBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivInbox,
      @NonNull CustomTextView tvInbox) {
    this.rootView = rootView;
    this.ivInbox = ivInbox;
    this.tvInbox = tvInbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The view is attached in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuInboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // iv_inbox is checked before tv_inbox. If both are missing, only iv_inbox appears in the
      // exception.
      id = R.id.iv_inbox;
      ImageView ivInbox = ViewBindings.findChildViewById(rootView, id);
      if (ivInbox == null) {
        break missingId;
      }

      id = R.id.tv_inbox;
      CustomTextView tvInbox = ViewBindings.findChildViewById(rootView, id);
      if (tvInbox == null) {
        break missingId;
      }

      // The root is cast only after both children are found. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new MenuInboxBinding((ConstraintLayout) rootView, ivInbox, tvInbox);
    }
    // getResourceName gives the full resource name of the id that failed, and that name is
    // appended to the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
