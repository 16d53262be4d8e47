/*
 * Binds the popup_comment layout, a LinearLayout root with two CustomTextViews, to final fields.
 * inflate builds the tree and hands it to bind, and bind can also wrap a tree that was already
 * inflated.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class PopupCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvComment;

  @NonNull
  public final CustomTextView tvReply;

  private PopupCommentBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvComment, @NonNull CustomTextView tvReply) {
    this.rootView = rootView;
    this.tvComment = tvComment;
    this.tvReply = tvReply;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up tv_comment, then tv_reply, and a missing one is reported by resource name in a
   * NullPointerException. If both exist but the root is not a LinearLayout, the cast at the end
   * throws ClassCastException instead.
   */
  @NonNull
  public static PopupCommentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      CustomTextView tvReply = ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      return new PopupCommentBinding((LinearLayout) rootView, tvComment, tvReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PopupCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent shape the layout params without the inflater attaching.
    // Attaching happens only through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
