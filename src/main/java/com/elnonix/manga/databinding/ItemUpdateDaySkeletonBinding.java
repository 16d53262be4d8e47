/*
 * Binds the three placeholder views of the update-day skeleton layout, all typed as plain View.
 * The inflate overloads inflate the layout and pass its root to bind. bind finds the children in
 * order and throws a NullPointerException naming the first missing id, so a returned binding has
 * all three set.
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

public final class ItemUpdateDaySkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View ivCover;

  @NonNull
  public final View tvChapter;

  @NonNull
  public final View tvName;

  private ItemUpdateDaySkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivCover,
      @NonNull View tvChapter, @NonNull View tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvChapter = tvChapter;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUpdateDaySkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent leaves the root's layout parameters unresolved against any parent and the
    // view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUpdateDaySkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is returned; addView attaches it when requested, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.item_update_day_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUpdateDaySkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaks out with id set to the first missing lookup; if iv_cover exists but tv_chapter and
    // tv_name do not, the message names tv_chapter.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_chapter;
      View tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new ItemUpdateDaySkeletonBinding((ConstraintLayout) rootView, ivCover, tvChapter,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
