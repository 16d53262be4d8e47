/*
 * Gives typed access to one item_short_drama cell: an AppCompatCheckBox, an EventSimpleDraweeView,
 * a TextView and a CustomTextView, under a ConstraintLayout root. inflate creates the cell and
 * passes it to bind. bind looks up cb_select, iv_cover, tv_subtitle and tv_title in that order. It
 * returns a binding only if all four are found; the first missing id ends the lookups and is named
 * in a NullPointerException.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds the views of R.layout.item_short_drama: one favourite or watched drama (cover, selection box, title, episode reached).
 */
public final class ItemShortDramaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbSelect;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final CustomTextView tvTitle;

  private ItemShortDramaBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatCheckBox cbSelect, @NonNull EventSimpleDraweeView ivCover, @NonNull TextView tvSubtitle, @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivCover = ivCover;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortDramaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the cell's layout_ attributes produce no layout params; use the
    // three-argument form with the parent to keep them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortDramaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the cell root, which bind casts, and not
    // parent.
    View root = inflater.inflate(R.layout.item_short_drama, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortDramaBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failure names the first one missing.
    int id;
    missingId: {
      id = R.id.cb_select;
      // Searches the cell's descendants only, so the root itself is never taken as cb_select.
      AppCompatCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      // The view's class is checked only by the implicit generic cast: a view with id iv_cover of
      // another class throws ClassCastException, not the missing-view exception.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // Reaching the constructor requires all four lookups to succeed; a missing tv_title alone
      // gives a message ending in id/tv_title.
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new ItemShortDramaBinding((ConstraintLayout) rootView, cbSelect, ivCover, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
