/*
 * Binds the dialog_wait_for_free_channel_guide layout: an icon ImageView and two CustomTextViews
 * for close and content, under a ConstraintLayout root. The inflate overloads produce the view
 * tree, and bind resolves the three children by id. Binding either succeeds with all three views
 * or throws, naming the first one it could not find.
 */
package com.elnonix.manga.databinding;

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

public final class DialogWaitForFreeChannelGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final CustomTextView tvClose;

  @NonNull
  public final CustomTextView tvContent;

  /**
   * Private, so bind is the only way to obtain an instance, and each field is assigned exactly
   * once here.
   */
  private DialogWaitForFreeChannelGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull CustomTextView tvClose,
      @NonNull CustomTextView tvContent) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvClose = tvClose;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWaitForFreeChannelGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is created detached and without parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWaitForFreeChannelGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_wait_for_free_channel_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWaitForFreeChannelGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // findChildViewById returns null when the id is not under rootView, and that null sends
    // control past the block to the error path.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_close;
      CustomTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; the id checks above do not
      // cover the root's type.
      return new DialogWaitForFreeChannelGuideBinding((ConstraintLayout) rootView, ivIcon, tvClose,
          tvContent);
    }
    // If ivIcon and tvClose are present but tvContent is absent, id is R.id.tv_content at this
    // point, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
