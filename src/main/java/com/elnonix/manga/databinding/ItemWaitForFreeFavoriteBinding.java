/*
 * Inflates item_wait_for_free_favorite and binds ten required child views plus the
 * ConstraintLayout root, the widest lookup in this group. Callers reach the layout either through
 * one of the inflate overloads or by passing an already inflated view to bind. bind checks each id
 * in sequence inside a labeled block. The first null leaves the block with id still set to the id
 * that failed, and that id is turned into a resource name for the exception. When every lookup
 * succeeds, the views go to the private constructor in field order, and each is stored once in a
 * final field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemWaitForFreeFavoriteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup in bind is generic and unchecked. If the layout has a view with this id but of
   * another type, the assignment throws ClassCastException instead of the missing-id message.
   */
  @NonNull
  public final Group groupWaitFree;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final ProgressBar pbWaitFree;

  @NonNull
  public final CustomTextView tvLastChapterName;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvReadSpeed;

  @NonNull
  public final CustomTextView tvSplit;

  @NonNull
  public final CustomTextView tvWaitFree;

  /**
   * Typed as plain View, so any view carrying the vBg id satisfies the lookup, whatever its class.
   */
  @NonNull
  public final View vBg;

  private ItemWaitForFreeFavoriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupWaitFree, @NonNull EventSimpleDraweeView ivCover,
      @NonNull ImageView ivWaitFree, @NonNull ProgressBar pbWaitFree,
      @NonNull CustomTextView tvLastChapterName, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvReadSpeed, @NonNull CustomTextView tvSplit,
      @NonNull CustomTextView tvWaitFree, @NonNull View vBg) {
    this.rootView = rootView;
    this.groupWaitFree = groupWaitFree;
    this.ivCover = ivCover;
    this.ivWaitFree = ivWaitFree;
    this.pbWaitFree = pbWaitFree;
    this.tvLastChapterName = tvLastChapterName;
    this.tvName = tvName;
    this.tvReadSpeed = tvReadSpeed;
    this.tvSplit = tvSplit;
    this.tvWaitFree = tvWaitFree;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWaitForFreeFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWaitForFreeFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_wait_for_free_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWaitForFreeFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in the order groupWaitFree, ivCover, ivWaitFree, pbWaitFree,
    // tvLastChapterName, tvName, tvReadSpeed, tvSplit, tvWaitFree, vBg. For example, if the first
    // five are found and tvName is missing, the break leaves id at R.id.tvName, and the later four
    // ids are never checked.
    missingId: {
      id = R.id.groupWaitFree;
      Group groupWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (groupWaitFree == null) {
        break missingId;
      }

      id = R.id.ivCover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivWaitFree;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.pbWaitFree;
      ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (pbWaitFree == null) {
        break missingId;
      }

      id = R.id.tvLastChapterName;
      CustomTextView tvLastChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvLastChapterName == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvReadSpeed;
      CustomTextView tvReadSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvReadSpeed == null) {
        break missingId;
      }

      id = R.id.tvSplit;
      CustomTextView tvSplit = ViewBindings.findChildViewById(rootView, id);
      if (tvSplit == null) {
        break missingId;
      }

      id = R.id.tvWaitFree;
      CustomTextView tvWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitFree == null) {
        break missingId;
      }

      id = R.id.vBg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order, because several share the
      // CustomTextView type and swapping two would compile but bind the wrong views.
      return new ItemWaitForFreeFavoriteBinding((ConstraintLayout) rootView, groupWaitFree, ivCover,
          ivWaitFree, pbWaitFree, tvLastChapterName, tvName, tvReadSpeed, tvSplit, tvWaitFree, vBg);
    }
    // Reached only through a break, so id always holds the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
