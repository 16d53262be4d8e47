/*
 * Binds the item_task_record_detail layout, whose LinearLayout root holds four required text
 * views. inflate builds the tree and calls bind. bind finds the children in a fixed order and
 * returns a new instance, or throws naming the first id it could not find. All fields are final,
 * so a binding keeps the views it was created with.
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

public final class ItemTaskRecordDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomTextView tvAwardDesc;

  @NonNull
  public final CustomTextView tvAwardInfo;

  @NonNull
  public final CustomTextView tvExpiresTime;

  @NonNull
  public final CustomTextView tvTime;

  private ItemTaskRecordDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CustomTextView tvAwardDesc, @NonNull CustomTextView tvAwardInfo,
      @NonNull CustomTextView tvExpiresTime, @NonNull CustomTextView tvTime) {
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
  public static ItemTaskRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. addView below attaches
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_task_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskRecordDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // tv_award_desc is checked first, so a layout missing all four views reports only that one.
    missingId: {
      id = R.id.tv_award_desc;
      CustomTextView tvAwardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardDesc == null) {
        break missingId;
      }

      id = R.id.tv_award_info;
      CustomTextView tvAwardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardInfo == null) {
        break missingId;
      }

      id = R.id.tv_expires_time;
      CustomTextView tvExpiresTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiresTime == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemTaskRecordDetailBinding((LinearLayout) rootView, tvAwardDesc, tvAwardInfo,
          tvExpiresTime, tvTime);
    }
    // The recorded id is the one whose lookup just failed, so its resource name identifies exactly
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
