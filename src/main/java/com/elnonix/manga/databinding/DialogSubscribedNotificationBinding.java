/*
 * Binds the subscribed-notification dialog layout to typed fields for a close icon, a Lottie
 * animation view, an inner ConstraintLayout container and three text views. The layout's root is a
 * RelativeLayout. inflate builds the view tree and passes it to bind. bind checks all six ids in
 * turn and constructs the holder only when every one resolves. A layout edit that drops or renames
 * any of these ids therefore fails at bind time with that id's name, rather than later when a
 * field is used.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class DialogSubscribedNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LottieAnimationView lavNotificationLottie;

  /**
   * An inner container found by the popup_main id under the root; it is a separate view from the
   * one getRoot returns.
   */
  @NonNull
  public final ConstraintLayout popupMain;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvEnable;

  @NonNull
  public final CustomTextView tvTitle;

  private DialogSubscribedNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull LottieAnimationView lavNotificationLottie,
      @NonNull ConstraintLayout popupMain, @NonNull CustomTextView tvContent,
      @NonNull CustomTextView tvEnable, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.lavNotificationLottie = lavNotificationLottie;
    this.popupMain = popupMain;
    this.tvContent = tvContent;
    this.tvEnable = tvEnable;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the RelativeLayout given to the constructor; the narrower return type spares callers a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSubscribedNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSubscribedNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here; attaching happens below through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_subscribed_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSubscribedNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each step first stores the id it is about to search, so a break leaves id naming the missing
    // view. For example, if iv_close and lav_notification_lottie resolve but popup_main does not,
    // the exception names popup_main.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.lav_notification_lottie;
      // The animation view is only looked up and stored here; nothing in this holder starts or
      // configures the animation.
      LottieAnimationView lavNotificationLottie = ViewBindings.findChildViewById(rootView, id);
      if (lavNotificationLottie == null) {
        break missingId;
      }

      id = R.id.popup_main;
      ConstraintLayout popupMain = ViewBindings.findChildViewById(rootView, id);
      if (popupMain == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_enable;
      CustomTextView tvEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvEnable == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all six lookups pass; a root of any other
      // type throws ClassCastException at this point.
      return new DialogSubscribedNotificationBinding((RelativeLayout) rootView, ivClose,
          lavNotificationLottie, popupMain, tvContent, tvEnable, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
