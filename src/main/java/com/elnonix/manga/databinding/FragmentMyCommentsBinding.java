/*
 * Holds typed references to the views of the fragment_my_comments layout, whose root is a
 * LinearLayout. inflate builds the view tree and passes its root to bind. bind looks up ten child
 * views by id, one after another, and either returns a binding with all ten set or throws naming
 * the first id that was not found. Callers reach the views through the public final fields and the
 * root through getRoot.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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

public final class FragmentMyCommentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTab;

  @NonNull
  public final EditText etCommentsReplyInput;

  @NonNull
  public final LinearLayout llCommentsRect;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvComics;

  @NonNull
  public final CustomTextView tvComment;

  /**
   * Declared as ImageView. bind stores whatever view has id tv_comments_reply_send, and the
   * assignment there throws ClassCastException if that view is not an ImageView.
   */
  @NonNull
  public final ImageView tvCommentsReplySend;

  @NonNull
  public final CustomTextView tvCommunity;

  @NonNull
  public final View vHolder;

  private FragmentMyCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clTab, @NonNull EditText etCommentsReplyInput,
      @NonNull LinearLayout llCommentsRect, @NonNull RecyclerView rvContainer,
      @NonNull SmartRefreshLayout srlContainer, @NonNull CustomTextView tvComics,
      @NonNull CustomTextView tvComment, @NonNull ImageView tvCommentsReplySend,
      @NonNull CustomTextView tvCommunity, @NonNull View vHolder) {
    this.rootView = rootView;
    this.clTab = clTab;
    this.etCommentsReplyInput = etCommentsReplyInput;
    this.llCommentsRect = llCommentsRect;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.tvComics = tvComics;
    this.tvComment = tvComment;
    this.tvCommentsReplySend = tvCommentsReplySend;
    this.tvCommunity = tvCommunity;
    this.vHolder = vHolder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through. Inflating with true would return the parent instead of
    // the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.fragment_my_comments, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in field order. If both rv_container and srl_container are missing, only
    // rv_container is reported: id holds R.id.rv_container when the first null breaks out, and the
    // later lookups never run.
    missingId: {
      id = R.id.cl_tab;
      ConstraintLayout clTab = ViewBindings.findChildViewById(rootView, id);
      if (clTab == null) {
        break missingId;
      }

      id = R.id.et_comments_reply_input;
      EditText etCommentsReplyInput = ViewBindings.findChildViewById(rootView, id);
      if (etCommentsReplyInput == null) {
        break missingId;
      }

      id = R.id.ll_comments_rect;
      LinearLayout llCommentsRect = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsRect == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tv_comics;
      CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
      if (tvComics == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      CustomTextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_comments_reply_send;
      ImageView tvCommentsReplySend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsReplySend == null) {
        break missingId;
      }

      id = R.id.tv_community;
      CustomTextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      id = R.id.v_holder;
      View vHolder = ViewBindings.findChildViewById(rootView, id);
      if (vHolder == null) {
        break missingId;
      }

      // rootView must be a LinearLayout for this cast to succeed. Binding a tree from another
      // layout fails here even when every id is present.
      return new FragmentMyCommentsBinding((LinearLayout) rootView, clTab, etCommentsReplyInput,
          llCommentsRect, rvContainer, srlContainer, tvComics, tvComment, tvCommentsReplySend,
          tvCommunity, vHolder);
    }
    // getResourceName gives a name of the form package:id/entry, for example ending in id/cl_tab
    // when cl_tab is missing. The exception is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
