/*
 * Wraps the item_history layout, exposing a checkbox, a SimpleDraweeView cover, two text views and
 * a plain View named vObscuration beneath a LinearLayout root. Callers either inflate it, which
 * passes the new tree straight to bind, or call bind on an existing view. bind finds all five
 * children in a fixed order and throws with the missing id's name before any holder is built.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbHistory;

  @NonNull
  public final SimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvReadSpeed;

  @NonNull
  public final View vObscuration;

  /**
   * All fields are final and set only here, so a holder keeps the same views for its whole life.
   */
  private ItemHistoryBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbHistory,
      @NonNull SimpleDraweeView ivCover, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReadSpeed, @NonNull View vObscuration) {
    this.rootView = rootView;
    this.cbHistory = cbHistory;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvReadSpeed = tvReadSpeed;
    this.vObscuration = vObscuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; the false flag leaves attaching to the check below,
    // which needs parent non-null.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Searches start with cb_history. If both cb_history and tv_name are missing, only
      // cb_history is reported, because the first break ends the block.
      id = R.id.cb_history;
      AppCompatCheckBox cbHistory = ViewBindings.findChildViewById(rootView, id);
      if (cbHistory == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      SimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_read_speed;
      CustomTextView tvReadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvReadSpeed == null) {
        break missingId;
      }

      id = R.id.v_obscuration;
      View vObscuration = ViewBindings.findChildViewById(rootView, id);
      if (vObscuration == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, matching the type that getRoot returns.
      return new ItemHistoryBinding((LinearLayout) rootView, cbHistory, ivCover, tvName,
          tvReadSpeed, vObscuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
