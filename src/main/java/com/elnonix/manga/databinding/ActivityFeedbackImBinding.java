/*
 * Resolves the root RelativeLayout of the feedback layout and eleven child views into typed
 * fields. The children include a RecyclerView inside a SmartRefreshLayout, an EditText input, a
 * send control, an error ViewStub and a ZoomableDraweeView. Both inflate overloads end in bind,
 * which looks every id up in a fixed order and builds the binding only when none is missing.
 * Otherwise bind throws a NullPointerException naming the first absent id.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.libbase.view.zoomable.ZoomableDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityFeedbackImBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etFeedback;

  @NonNull
  public final ImageView ivFeedbackImPic;

  /**
   * Typed CustomTextView despite its iv prefix; the view with this id must be a CustomTextView, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomTextView ivFeedbackImSend;

  @NonNull
  public final ImageView ivZoomClose;

  @NonNull
  public final ConstraintLayout llFeedback;

  @NonNull
  public final LinearLayout llInput;

  @NonNull
  public final RelativeLayout rlZoom;

  @NonNull
  public final RecyclerView rvFeedbackIm;

  @NonNull
  public final SmartRefreshLayout srlFeedbackIm;

  /**
   * A ViewStub can be found only while it is not yet inflated, because inflating replaces it in
   * the hierarchy; binding a tree where vs_error was already inflated would miss it and throw.
   */
  @NonNull
  public final ViewStub vsError;

  @NonNull
  public final ZoomableDraweeView zdImg;

  /**
   * Private; bind is the only caller and passes each view only after its null check.
   */
  private ActivityFeedbackImBinding(@NonNull RelativeLayout rootView, @NonNull EditText etFeedback,
      @NonNull ImageView ivFeedbackImPic, @NonNull CustomTextView ivFeedbackImSend,
      @NonNull ImageView ivZoomClose, @NonNull ConstraintLayout llFeedback,
      @NonNull LinearLayout llInput, @NonNull RelativeLayout rlZoom,
      @NonNull RecyclerView rvFeedbackIm, @NonNull SmartRefreshLayout srlFeedbackIm,
      @NonNull ViewStub vsError, @NonNull ZoomableDraweeView zdImg) {
    this.rootView = rootView;
    this.etFeedback = etFeedback;
    this.ivFeedbackImPic = ivFeedbackImPic;
    this.ivFeedbackImSend = ivFeedbackImSend;
    this.ivZoomClose = ivZoomClose;
    this.llFeedback = llFeedback;
    this.llInput = llInput;
    this.rlZoom = rlZoom;
    this.rvFeedbackIm = rvFeedbackIm;
    this.srlFeedbackIm = srlFeedbackIm;
    this.vsError = vsError;
    this.zdImg = zdImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackImBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with false and attaches by hand, so bind receives the layout root itself. A true flag
   * needs a non-null parent because addView is called on it.
   */
  @NonNull
  public static ActivityFeedbackImBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_feedback_im, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackImBinding bind(@NonNull View rootView) {
    int id;
    // Any break jumps past the return to the throw, with id left on the missing view. For example,
    // if ll_input is absent, et_feedback through ll_feedback resolve, the lookup stops there, and
    // the message names ll_input.
    missingId: {
      id = R.id.et_feedback;
      EditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.iv_feedback_im_pic;
      ImageView ivFeedbackImPic = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackImPic == null) {
        break missingId;
      }

      id = R.id.iv_feedback_im_send;
      CustomTextView ivFeedbackImSend = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedbackImSend == null) {
        break missingId;
      }

      id = R.id.iv_zoom_close;
      ImageView ivZoomClose = ViewBindings.findChildViewById(rootView, id);
      if (ivZoomClose == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      ConstraintLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_input;
      LinearLayout llInput = ViewBindings.findChildViewById(rootView, id);
      if (llInput == null) {
        break missingId;
      }

      id = R.id.rl_zoom;
      RelativeLayout rlZoom = ViewBindings.findChildViewById(rootView, id);
      if (rlZoom == null) {
        break missingId;
      }

      id = R.id.rv_feedback_im;
      RecyclerView rvFeedbackIm = ViewBindings.findChildViewById(rootView, id);
      if (rvFeedbackIm == null) {
        break missingId;
      }

      id = R.id.srl_feedback_im;
      SmartRefreshLayout srlFeedbackIm = ViewBindings.findChildViewById(rootView, id);
      if (srlFeedbackIm == null) {
        break missingId;
      }

      // Lookup order follows the parameter order of the constructor, so the first missing id in
      // this sequence is the one reported.
      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      id = R.id.zd_img;
      ZoomableDraweeView zdImg = ViewBindings.findChildViewById(rootView, id);
      if (zdImg == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the layout root to be a
      // RelativeLayout, matching getRoot's return type.
      return new ActivityFeedbackImBinding((RelativeLayout) rootView, etFeedback, ivFeedbackImPic,
          ivFeedbackImSend, ivZoomClose, llFeedback, llInput, rlZoom, rvFeedbackIm, srlFeedbackIm,
          vsError, zdImg);
    }
    // Converts the failing id to its resource name so the exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
