/*
 * Binds the views of the update-day list item layout to typed fields for code that fills the item.
 * The inflate overloads inflate the layout and give its root to bind. bind looks up five required
 * children in a fixed order, then builds the binding through the private constructor. If any child
 * is missing, bind throws a NullPointerException naming the first absent id.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemUpdateDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomTextView iconUp;

  /**
   * Uses the project's EventSimpleDraweeView type, so bind throws ClassCastException if the
   * iv_cover view has a different class.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final CustomTextView tvChapter;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTag;

  private ItemUpdateDayBinding(@NonNull ConstraintLayout rootView, @NonNull CustomTextView iconUp,
      @NonNull EventSimpleDraweeView ivCover, @NonNull CustomTextView tvChapter,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvTag) {
    this.rootView = rootView;
    this.iconUp = iconUp;
    this.ivCover = ivCover;
    this.tvChapter = tvChapter;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against a parent and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached so that the layout root is returned; addView attaches
    // it when asked. This needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_update_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves id at the failing lookup's id; with both tv_chapter and tv_tag absent, it
    // reports tv_chapter.
    missingId: {
      id = R.id.icon_up;
      CustomTextView iconUp = ViewBindings.findChildViewById(rootView, id);
      if (iconUp == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      CustomTextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      CustomTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemUpdateDayBinding((ConstraintLayout) rootView, iconUp, ivCover, tvChapter,
          tvName, tvTag);
    }
    // Only a break reaches here; getResourceName gives the full name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
