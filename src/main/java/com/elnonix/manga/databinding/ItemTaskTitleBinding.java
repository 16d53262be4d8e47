/*
 * Binds the item_task_title layout, whose ConstraintLayout root contains a DrawableTextView and a
 * CustomTextView. inflate inflates the layout, optionally adds it to a parent, and hands the view
 * to bind. bind looks up the two children by id and then reuses the root itself as a third
 * reference, throwing with the name of the first child it could not find.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.DrawableTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemTaskTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView tvTicket;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * This is the root itself, not a child, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout vTaskTitle;

  private ItemTaskTitleBinding(@NonNull ConstraintLayout rootView, @NonNull DrawableTextView tvTicket,
      @NonNull CustomTextView tvTitle, @NonNull ConstraintLayout vTaskTitle) {
    this.rootView = rootView;
    this.tvTicket = tvTicket;
    this.tvTitle = tvTitle;
    this.vTaskTitle = vTaskTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; it must be non-null when attachToParent is true,
    // since addView is then called on it.
    View root = inflater.inflate(R.layout.item_task_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskTitleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvTicket;
      DrawableTextView tvTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvTicket == null) {
        break missingId;
      }

      // Lookups run in this order, so when both children are missing, the exception names
      // tvTicket.
      id = R.id.tvTitle;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // No lookup is needed because the root is this view, so this step cannot fail; the cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout vTaskTitle = (ConstraintLayout) rootView;

      return new ItemTaskTitleBinding((ConstraintLayout) rootView, tvTicket, tvTitle, vTaskTitle);
    }
    // id holds the lookup that failed, so a missing tvTitle produces a message ending in its
    // resource name, such as package:id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
