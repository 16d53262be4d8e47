/*
 * Provides typed access to the item_channel_tab_more layout: an EventSimpleDraweeView cover, two
 * icon images and a name text under a ConstraintLayout root. Both inflate overloads end in bind.
 * bind checks the four IDs in order and returns a binding only when every one resolves. This
 * layout has the same child IDs as item_category_content, minus tvLike and vLikeBg.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemChannelTabMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivNovel;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvName;

  private ItemChannelTabMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivNovel,
      @NonNull ImageView ivWaitFree, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivNovel = ivNovel;
    this.ivWaitFree = ivWaitFree;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChannelTabMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelTabMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent yields matching LayoutParams, while false defers attaching to the addView
    // below; that call needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_channel_tab_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChannelTabMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each of the four lookups: ivCover, ivNovel, ivWaitFree, tvName. For
    // example, a layout lacking ivWaitFree stops at the third check, and the exception names
    // ivWaitFree.
    missingId: {
      id = R.id.ivCover;
      // The generic lookup infers EventSimpleDraweeView from this variable. A view of another
      // class with this ID throws ClassCastException rather than yielding null.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivNovel;
      ImageView ivNovel = ViewBindings.findChildViewById(rootView, id);
      if (ivNovel == null) {
        break missingId;
      }

      id = R.id.ivWaitFree;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Every lookup succeeded. The root must be a ConstraintLayout for this cast.
      return new ItemChannelTabMoreBinding((ConstraintLayout) rootView, ivCover, ivNovel,
          ivWaitFree, tvName);
    }
    // Turns the failing ID into its resource name so the exception shows which view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
