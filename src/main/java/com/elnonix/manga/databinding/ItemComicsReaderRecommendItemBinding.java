/*
 * Binds the item_comics_reader_recommend_item layout, which holds a cover image view and two text
 * views under a LinearLayout root. The cover and name use event-aware view types, and the tags
 * line uses the styled text view. inflate builds the tree and passes it to bind. bind finds the
 * three children in order and either returns the binding or throws an exception naming the first
 * view it could not find.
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
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemComicsReaderRecommendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final EventTextView tvName;

  @NonNull
  public final CustomTextView tvTags;

  private ItemComicsReaderRecommendItemBinding(@NonNull LinearLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull EventTextView tvName,
      @NonNull CustomTextView tvTags) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvTags = tvTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComicsReaderRecommendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComicsReaderRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching gives layout params matching the parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_comics_reader_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComicsReaderRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      EventSimpleDraweeView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of some other type carrying this ID passes the
      // null check and fails with ClassCastException at this assignment instead.
      id = R.id.tv_name;
      EventTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tags;
      CustomTextView tvTags = ViewBindings.findChildViewById(rootView, id);
      if (tvTags == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws ClassCastException after all
      // lookups have succeeded.
      return new ItemComicsReaderRecommendItemBinding((LinearLayout) rootView, ivCover, tvName,
          tvTags);
    }
    // Reached through break only. id still holds the ID whose lookup returned null, and it is
    // turned into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
