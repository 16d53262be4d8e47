/*
 * Binds the layout_wait_free layout, a ConstraintLayout whose two inner ConstraintLayouts, info
 * icon, progress bar and two status text views become typed fields. inflate builds the tree and
 * passes it to bind. bind finds each child in a fixed order and throws NullPointerException naming
 * the first missing id. Every field is final and is set once by the private constructor.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class LayoutWaitFreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clWaitFree;

  @NonNull
  public final ConstraintLayout clWaitFreeChapter;

  @NonNull
  public final ImageView ivWaitFreeInfo;

  /**
   * The pb_wait_free id also appears in the subscribe row layout; lookups here only search this
   * binding's own root and its descendants, so they never reach another layout's bar.
   */
  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final CustomTextView tvWaitFreeChapter;

  @NonNull
  public final CustomTextView tvWaitFreeStatus;

  /**
   * Private, so a binding exists only after bind has found all six child views.
   */
  private LayoutWaitFreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clWaitFree, @NonNull ConstraintLayout clWaitFreeChapter,
      @NonNull ImageView ivWaitFreeInfo, @NonNull ProgressBar pbWaitFree,
      @NonNull CustomTextView tvWaitFreeChapter, @NonNull CustomTextView tvWaitFreeStatus) {
    this.rootView = rootView;
    this.clWaitFree = clWaitFree;
    this.clWaitFreeChapter = clWaitFreeChapter;
    this.ivWaitFreeInfo = ivWaitFreeInfo;
    this.pbWaitFree = pbWaitFree;
    this.tvWaitFreeChapter = tvWaitFreeChapter;
    this.tvWaitFreeStatus = tvWaitFreeStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWaitFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent drops the root's layout_ attributes until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWaitFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; attaching is explicit afterward and
    // fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.layout_wait_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWaitFreeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Lookup order decides the error text: with cl_wait_free and tv_wait_free_status both
      // absent, cl_wait_free is reported.
      id = R.id.cl_wait_free;
      ConstraintLayout clWaitFree = rootView.findViewById(id);
      if (clWaitFree == null) {
        break missingId;
      }

      id = R.id.cl_wait_free_chapter;
      ConstraintLayout clWaitFreeChapter = rootView.findViewById(id);
      if (clWaitFreeChapter == null) {
        break missingId;
      }

      id = R.id.iv_wait_free_info;
      ImageView ivWaitFreeInfo = rootView.findViewById(id);
      if (ivWaitFreeInfo == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      ProgressBar pbWaitFree = rootView.findViewById(id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_wait_free_chapter;
      CustomTextView tvWaitFreeChapter = rootView.findViewById(id);
      if (tvWaitFreeChapter == null) {
        break missingId;
      }

      id = R.id.tv_wait_free_status;
      CustomTextView tvWaitFreeStatus = rootView.findViewById(id);
      if (tvWaitFreeStatus == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutWaitFreeBinding((ConstraintLayout) rootView, clWaitFree, clWaitFreeChapter,
          ivWaitFreeInfo, pbWaitFree, tvWaitFreeChapter, tvWaitFreeStatus);
    }
    // id is whichever lookup broke out of the block, so the message names exactly one view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
