/*
 * Holds typed references to the LinearLayout root of the item_task_record_detail_skeleton layout
 * and to four of its descendant views. Either inflate overload inflates the layout, optionally
 * adds it to a parent, and passes the view to bind. bind looks up each child once, in a fixed
 * order, and either builds the binding or throws naming the first id it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTaskRecordDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like tvExpiresTime and tvTime, this is typed as plain View, so only View methods are available
   * without a cast; tvAwardInfo is the only CustomTextView.
   */
  @NonNull
  public final View tvAwardDesc;

  @NonNull
  public final CustomTextView tvAwardInfo;

  @NonNull
  public final View tvExpiresTime;

  @NonNull
  public final View tvTime;

  private ItemTaskRecordDetailSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View tvAwardDesc, @NonNull CustomTextView tvAwardInfo,
      @NonNull View tvExpiresTime, @NonNull View tvTime) {
    this.rootView = rootView;
    this.tvAwardDesc = tvAwardDesc;
    this.tvAwardInfo = tvAwardInfo;
    this.tvExpiresTime = tvExpiresTime;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskRecordDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root keeps
    // none until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRecordDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it
    // without attaching; parent must be non-null when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.item_task_record_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRecordDetailSkeletonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvAwardDesc;
      View tvAwardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardDesc == null) {
        break missingId;
      }

      id = R.id.tvAwardInfo;
      CustomTextView tvAwardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardInfo == null) {
        break missingId;
      }

      id = R.id.tvExpiresTime;
      View tvExpiresTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tvTime;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a LinearLayout.
      return new ItemTaskRecordDetailSkeletonBinding((LinearLayout) rootView, tvAwardDesc,
          tvAwardInfo, tvExpiresTime, tvTime);
    }
    // Reached only through a break, with id still holding the lookup that failed; if tvExpiresTime
    // is absent, the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
