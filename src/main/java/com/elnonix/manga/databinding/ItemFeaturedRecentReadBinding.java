/*
 * Holds the four views of the item_featured_recent_read layout: an event-aware cover image, a
 * wait-free icon and two text views. inflate creates the layout and delegates to bind. bind looks
 * up each id under the root in a fixed order and either returns a complete binding or throws a
 * NullPointerException that names the first id it could not find.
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

public final class ItemFeaturedRecentReadBinding implements ViewBinding {
  /**
   * Exposed through getRoot with the narrower ConstraintLayout type, which holds because bind
   * casts the root before constructing.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvName;

  /**
   * Private so instances come only from bind, where every field is checked first.
   */
  private ItemFeaturedRecentReadBinding(@NonNull ConstraintLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivWaitFree,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvName) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivWaitFree = ivWaitFree;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeaturedRecentReadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root carries no layout params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeaturedRecentReadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root; attaching, when asked for, happens on the
    // next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_featured_recent_read, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeaturedRecentReadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labeled block stands in for early returns: finding every view returns from inside it,
    // and any null falls through to the throw. If tv_category is missing, id still holds
    // R.id.tv_category when the block exits.
    missingId: {
      id = R.id.iv_cover;
      // The cover is typed as EventSimpleDraweeView, so the view with this id must be of that
      // class or the assignment fails with a ClassCastException.
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_wait_free;
      ImageView ivWaitFree = ViewBindings.findChildViewById(rootView, id);
      if (ivWaitFree == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemFeaturedRecentReadBinding((ConstraintLayout) rootView, ivCover, ivWaitFree,
          tvCategory, tvName);
    }
    // The thrown exception carries the readable resource name rather than the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
