/*
 * Binds the activity_comment_detail layout, rooted in a LinearLayout, to six typed views: an
 * EditText, a ConstraintLayout, a RecyclerView, a SmartRefreshLayout, a CustomTextView and a
 * ViewStub. Both inflate overloads hand the inflated root to bind. Bind resolves each id beneath
 * the root in order and either builds the binding or throws on the first id that is missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityCommentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etComment;

  @NonNull
  public final ConstraintLayout llComment;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final SmartRefreshLayout srlReply;

  @NonNull
  public final CustomTextView tvCommentsSend;

  /**
   * Still refers to the stub after it is inflated. Take the inflated view from ViewStub.inflate's
   * return value, and inflate the stub only once.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityCommentDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText etComment,
      @NonNull ConstraintLayout llComment, @NonNull RecyclerView rvReply,
      @NonNull SmartRefreshLayout srlReply, @NonNull CustomTextView tvCommentsSend,
      @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.etComment = etComment;
    this.llComment = llComment;
    this.rvReply = rvReply;
    this.srlReply = srlReply;
    this.tvCommentsSend = tvCommentsSend;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which bind needs, rather than
    // parent. Attaching happens below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checks run in field order, and the first missing id is the one reported. For example, when
    // both srl_reply and vs_error are absent, srl_reply is named.
    missingId: {
      id = R.id.et_comment;
      EditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.ll_comment;
      ConstraintLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.rv_reply;
      RecyclerView rvReply = ViewBindings.findChildViewById(rootView, id);
      if (rvReply == null) {
        break missingId;
      }

      id = R.id.srl_reply;
      SmartRefreshLayout srlReply = ViewBindings.findChildViewById(rootView, id);
      if (srlReply == null) {
        break missingId;
      }

      id = R.id.tv_comments_send;
      CustomTextView tvCommentsSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsSend == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even after all lookups have succeeded.
      return new ActivityCommentDetailBinding((LinearLayout) rootView, etComment, llComment,
          rvReply, srlReply, tvCommentsSend, vsError);
    }
    // Reached only via break, with id still holding the failed lookup. getResourceName turns that
    // id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
