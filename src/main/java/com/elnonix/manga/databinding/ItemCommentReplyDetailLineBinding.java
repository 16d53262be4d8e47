/*
 * Wraps the root of the item_comment_reply_detail_line layout and references no child views, so
 * the binding only gives typed access to its LinearLayout root. Both inflate overloads end in
 * bind, which checks for null and casts the root.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

public final class ItemCommentReplyDetailLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemCommentReplyDetailLineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentReplyDetailLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentReplyDetailLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards only on request, so the returned root is always
    // the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.item_comment_reply_detail_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentReplyDetailLineBinding bind(@NonNull View rootView) {
    // With no child lookups that would fail on a null root, this explicit check is what enforces
    // the @NonNull contract at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException.
    return new ItemCommentReplyDetailLineBinding((LinearLayout) rootView);
  }
}
