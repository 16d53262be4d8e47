/*
 * Wraps a ConstraintLayout root and six children: a close ImageView, a ProgressBar, three
 * CustomTextViews and one DrawableTextView. bind finds each by id in order and throws on the first
 * absent one. Both inflate overloads delegate to bind, so every instance has all six views.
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
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Use the {@link #inflate} method to create an instance of this binding.
 */
public final class FragmentWait4freeUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * The only child exposed as a ProgressBar. Setting its progress and maximum is left to whoever
   * holds the binding.
   */
  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final CustomTextView tvConfirm;

  /**
   * Typed as DrawableTextView, unlike the other text children, which are CustomTextView. Changing
   * the view class in the layout means changing this type and the lookup in bind together.
   */
  @NonNull
  public final DrawableTextView tvContent;

  @NonNull
  public final CustomTextView tvLabel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * Private. Its parameters arrive from bind in the same order the ids are checked.
   */
  private FragmentWait4freeUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ProgressBar pbWaitFree, @NonNull CustomTextView tvConfirm,
      @NonNull DrawableTextView tvContent, @NonNull CustomTextView tvLabel,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pbWaitFree = pbWaitFree;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWait4freeUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWait4freeUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind needs for
    // its lookups and cast.
    View root = inflater.inflate(R.layout.fragment_wait4free_unlock, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWait4freeUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    missingId: {
      // iv_close is checked first, so a layout missing every child reports iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pb_wait_free;
      ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CustomTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // If the view at this id is not a DrawableTextView, the assignment fails with
      // ClassCastException instead of taking the null branch.
      DrawableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_label;
      CustomTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new FragmentWait4freeUnlockBinding((ConstraintLayout) rootView, ivClose, pbWaitFree,
          tvConfirm, tvContent, tvLabel, tvTitle);
    }
    // The name comes from the last id assigned. If only tv_title is absent, the five earlier
    // lookups pass and the message carries tv_title's "package:type/name" text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
