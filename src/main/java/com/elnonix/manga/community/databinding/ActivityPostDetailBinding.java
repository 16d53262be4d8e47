/*
 * Binds the activity_post_detail layout, exposing fifteen child views of a LinearLayout root.
 * Among them are an input field, four ImageViews, a drawee image view, a RecyclerView, a Toolbar,
 * two CustomTextViews, two plain Views and a ViewStub. Both inflate overloads create the tree from
 * the layout resource and delegate to bind. bind resolves each ID in a fixed sequence and throws
 * on the first one absent, so a binding returned from any of the three factory methods has every
 * field set.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityPostDetailBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivComment;

  /**
   * Declared as SimpleDraweeView, so the view at iv_cover must be that class or a subclass, or
   * bind fails with ClassCastException on the assignment.
   */
  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  /**
   * Holds the stub as found at bind time. After the stub inflates it leaves the hierarchy, so this
   * reference does not point at whatever it inflated.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityPostDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText etInput,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivComment,
      @NonNull SimpleDraweeView ivCover, @NonNull ImageView ivPraise, @NonNull ImageView ivSend,
      @NonNull ImageView ivShare, @NonNull LinearLayout llData, @NonNull RecyclerView rvContainer,
      @NonNull Toolbar toolbar, @NonNull CustomTextView tvTime, @NonNull CustomTextView tvTitle,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.flTitle = flTitle;
    this.ivComment = ivComment;
    this.ivCover = ivCover;
    this.ivPraise = ivPraise;
    this.ivSend = ivSend;
    this.ivShare = ivShare;
    this.llData = llData;
    this.rvContainer = rvContainer;
    this.toolbar = toolbar;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the return value as the layout's own root,
    // which is what bind needs to search and cast.
    View root = inflater.inflate(R.layout.activity_post_detail, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds that view's ID.
    int id;
    missingId: {
      // Fifteen IDs are checked in sequence. If et_input through iv_cover resolve but iv_praise
      // and toolbar are both missing, the search stops at iv_praise, the fifth lookup, and the
      // exception names only iv_praise.
      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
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

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.v_line1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Several arguments share a type: the four ImageViews, the two CustomTextViews, and vLine1
      // and vLine2. Swapping any such pair here would compile but would bind fields to the wrong
      // views.
      return new ActivityPostDetailBinding((LinearLayout) rootView, etInput, flTitle, ivComment,
          ivCover, ivPraise, ivSend, ivShare, llData, rvContainer, toolbar, tvTime, tvTitle, vLine1,
          vLine2, vsError);
    }
    // id still holds the ID of the failed lookup, because every break happens right after that
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
