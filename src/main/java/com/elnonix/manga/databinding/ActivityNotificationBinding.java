/*
 * Binds the activity_notification layout: a LinearLayout root with a clReceivePush container, five
 * LinearLayout rows, five SwitchCompat controls and a tv_receive_push text. The inflate overloads
 * create the view tree and pass its root to bind. bind looks up all twelve IDs in a fixed order
 * and only then constructs the binding. The result holds final references, so callers read or set
 * switch state and register listeners through these fields against the exact tree bind was given.
 * No listeners or switch states are set here; the binding only locates views.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityNotificationBinding implements ViewBinding {
  /**
   * Same object passed to bind, narrowed to LinearLayout for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clReceivePush;

  @NonNull
  public final LinearLayout llCommentsNotification;

  @NonNull
  public final LinearLayout llEventNotification;

  @NonNull
  public final LinearLayout llSystemNotification;

  @NonNull
  public final LinearLayout llUpdateNotification;

  @NonNull
  public final LinearLayout llWaitNotification;

  /**
   * Each switch field is typed SwitchCompat. A view with this ID of another class fails with
   * ClassCastException at the assignment in bind, not later when the field is used.
   */
  @NonNull
  public final SwitchCompat swbComment;

  @NonNull
  public final SwitchCompat swbEvent;

  @NonNull
  public final SwitchCompat swbSystem;

  @NonNull
  public final SwitchCompat swbUpdate;

  @NonNull
  public final SwitchCompat swbWait;

  @NonNull
  public final CustomTextView tvReceivePush;

  private ActivityNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clReceivePush, @NonNull LinearLayout llCommentsNotification,
      @NonNull LinearLayout llEventNotification, @NonNull LinearLayout llSystemNotification,
      @NonNull LinearLayout llUpdateNotification, @NonNull LinearLayout llWaitNotification,
      @NonNull SwitchCompat swbComment, @NonNull SwitchCompat swbEvent,
      @NonNull SwitchCompat swbSystem, @NonNull SwitchCompat swbUpdate,
      @NonNull SwitchCompat swbWait, @NonNull CustomTextView tvReceivePush) {
    this.rootView = rootView;
    this.clReceivePush = clReceivePush;
    this.llCommentsNotification = llCommentsNotification;
    this.llEventNotification = llEventNotification;
    this.llSystemNotification = llSystemNotification;
    this.llUpdateNotification = llUpdateNotification;
    this.llWaitNotification = llWaitNotification;
    this.swbComment = swbComment;
    this.swbEvent = swbEvent;
    this.swbSystem = swbSystem;
    this.swbUpdate = swbUpdate;
    this.swbWait = swbWait;
    this.tvReceivePush = tvReceivePush;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root with no parent layout params; the caller must attach it itself.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because false is passed to the inflater, a non-null parent only supplies layout params, and
   * attaching happens at addView. Calling this with attachToParent true and a null parent throws a
   * NullPointerException there.
   */
  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById is generic, so the cast to each field's type is checked at the assignment
   * itself. A wrongly typed view throws ClassCastException, while an absent one takes the break
   * path below.
   */
  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Lookups run in field order, and the first failure breaks out with id still holding its ID.
    // For example, if swbEvent and tv_receive_push are both absent, the five row lookups and
    // swbComment succeed, swbEvent fails, and only swbEvent is reported.
    missingId: {
      id = R.id.clReceivePush;
      ConstraintLayout clReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (clReceivePush == null) {
        break missingId;
      }

      id = R.id.ll_comments_notification;
      LinearLayout llCommentsNotification = ViewBindings.findChildViewById(rootView, id);
      if (llCommentsNotification == null) {
        break missingId;
      }

      id = R.id.ll_event_notification;
      LinearLayout llEventNotification = ViewBindings.findChildViewById(rootView, id);
      if (llEventNotification == null) {
        break missingId;
      }

      id = R.id.ll_system_notification;
      LinearLayout llSystemNotification = ViewBindings.findChildViewById(rootView, id);
      if (llSystemNotification == null) {
        break missingId;
      }

      id = R.id.ll_update_notification;
      LinearLayout llUpdateNotification = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateNotification == null) {
        break missingId;
      }

      id = R.id.ll_wait_notification;
      LinearLayout llWaitNotification = ViewBindings.findChildViewById(rootView, id);
      if (llWaitNotification == null) {
        break missingId;
      }

      id = R.id.swbComment;
      SwitchCompat swbComment = ViewBindings.findChildViewById(rootView, id);
      if (swbComment == null) {
        break missingId;
      }

      id = R.id.swbEvent;
      SwitchCompat swbEvent = ViewBindings.findChildViewById(rootView, id);
      if (swbEvent == null) {
        break missingId;
      }

      id = R.id.swbSystem;
      SwitchCompat swbSystem = ViewBindings.findChildViewById(rootView, id);
      if (swbSystem == null) {
        break missingId;
      }

      id = R.id.swbUpdate;
      SwitchCompat swbUpdate = ViewBindings.findChildViewById(rootView, id);
      if (swbUpdate == null) {
        break missingId;
      }

      id = R.id.swbWait;
      SwitchCompat swbWait = ViewBindings.findChildViewById(rootView, id);
      if (swbWait == null) {
        break missingId;
      }

      id = R.id.tv_receive_push;
      CustomTextView tvReceivePush = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivePush == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which backs up the @NonNull on
      // every field. The root cast fails if the layout's top view is not a LinearLayout.
      return new ActivityNotificationBinding((LinearLayout) rootView, clReceivePush,
          llCommentsNotification, llEventNotification, llSystemNotification, llUpdateNotification,
          llWaitNotification, swbComment, swbEvent, swbSystem, swbUpdate, swbWait, tvReceivePush);
    }
    // getResourceName turns the failed int ID into its package:type/entry name, so the message
    // names the layout entry to look for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
