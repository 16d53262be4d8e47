/*
 * Binds the activity_post_comment layout, exposing seven typed child views of its LinearLayout
 * root: an input field, two image views, two linear layouts, a RecyclerView and a ViewStub.
 * inflate creates the view tree from the layout resource and hands it to bind. bind resolves every
 * child by ID before constructing the binding, so a returned binding never holds a null field.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityPostCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final LinearLayout llComments;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView rvComments;

  /**
   * Holds the ViewStub as found at bind time. Once the stub is inflated it removes itself from the
   * hierarchy, so this field keeps pointing at the detached stub, not at the view it produced.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityPostCommentBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull ImageView ivPraise, @NonNull ImageView ivSend, @NonNull LinearLayout llComments,
      @NonNull LinearLayout llData, @NonNull RecyclerView rvComments, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivPraise = ivPraise;
    this.ivSend = ivSend;
    this.llComments = llComments;
    this.llData = llData;
    this.rvComments = rvComments;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given. With attachToParent false, the new tree
    // stays detached until the caller adds it.
    View root = inflater.inflate(R.layout.activity_post_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // The first lookup to fail decides the message. For example, if et_input resolves but
      // iv_praise and rv_comments are both missing, the exception names iv_praise, and rv_comments
      // is never checked.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.ll_comments;
      LinearLayout llComments = ViewBindings.findChildViewById(rootView, id);
      if (llComments == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rv_comments;
      RecyclerView rvComments = ViewBindings.findChildViewById(rootView, id);
      if (rvComments == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views. The cast requires the root
      // to be a LinearLayout.
      return new ActivityPostCommentBinding((LinearLayout) rootView, etInput, ivPraise, ivSend,
          llComments, llData, rvComments, vsError);
    }
    // id still holds the failed lookup's ID, because each break comes directly after that ID was
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
