/*
 * Binds the dialog_premium_warn layout to seven typed child views: a close image, a
 * ConstraintLayout, two LinearLayout containers and three text views. inflate creates the tree and
 * delegates to bind. bind checks each id in turn and stops at the first absent one with an
 * exception. Otherwise it constructs the binding around the ConstraintLayout root, so a returned
 * binding always has every field set.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogPremiumWarnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout llGift;

  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final CustomTextView tvGet;

  @NonNull
  public final CustomTextView tvGiftLabel;

  @NonNull
  public final CustomTextView tvOk;

  /**
   * Only bind calls this constructor, once every view is known to exist; the argument order
   * follows the lookup order there.
   */
  private DialogPremiumWarnBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull ConstraintLayout llGift, @NonNull LinearLayout llNormal,
      @NonNull LinearLayout llTask, @NonNull CustomTextView tvGet,
      @NonNull CustomTextView tvGiftLabel, @NonNull CustomTextView tvOk) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llGift = llGift;
    this.llNormal = llNormal;
    this.llTask = llTask;
    this.tvGet = tvGet;
    this.tvGiftLabel = tvGiftLabel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPremiumWarnBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without layout params derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPremiumWarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself, so layout params can come from the parent without
    // adding the view twice; a true flag with a null parent cannot reach addView.
    View root = inflater.inflate(R.layout.dialog_premium_warn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPremiumWarnBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // When more than one view is absent, only the first in this sequence is reported: with
      // ll_task and tv_ok both gone, the message names ll_task.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      ConstraintLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_normal;
      LinearLayout llNormal = ViewBindings.findChildViewById(rootView, id);
      if (llNormal == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.tv_get;
      CustomTextView tvGet = ViewBindings.findChildViewById(rootView, id);
      if (tvGet == null) {
        break missingId;
      }

      id = R.id.tv_gift_label;
      CustomTextView tvGiftLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftLabel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      CustomTextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogPremiumWarnBinding((ConstraintLayout) rootView, ivClose, llGift, llNormal,
          llTask, tvGet, tvGiftLabel, tvOk);
    }
    // The id becomes a readable resource name, such as com.elnonix.manga:id/tv_get, before being
    // placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
