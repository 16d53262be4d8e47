/*
 * Binds the item_reader_suggest_comics layout. Unlike the other item bindings here, its root is a
 * RelativeLayout, holding a cover view, a wait-free image and three texts. inflate hands the
 * inflated root to bind. bind resolves the five children in order and creates the binding only
 * when all are found, and otherwise throws naming the first absent one.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.jalralin.libstyle.CustomTextView;

public final class ItemReaderSuggestComicsBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot with the RelativeLayout type so callers can use it
   * without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The lookup assigns to EventSimpleDraweeView, so the layout's view with this id must be that
   * class or a subclass, or a ClassCastException follows.
   */
  @NonNull
  public final EventSimpleDraweeView ivCover;

  @NonNull
  public final ImageView ivWaitFree;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvTag;

  private ItemReaderSuggestComicsBinding(@NonNull RelativeLayout rootView,
      @NonNull EventSimpleDraweeView ivCover, @NonNull ImageView ivWaitFree,
      @NonNull CustomTextView tvCategory, @NonNull CustomTextView tvName,
      @NonNull CustomTextView tvTag) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivWaitFree = ivWaitFree;
    this.tvCategory = tvCategory;
    this.tvName = tvName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReaderSuggestComicsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReaderSuggestComicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root and not the parent. The parent,
    // if any, only supplies layout params.
    View root = inflater.inflate(R.layout.item_reader_suggest_comics, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReaderSuggestComicsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first failed lookup breaks out with its id kept. If ivCover and ivWaitFree are found but
    // tvCategory is not, the message names tvCategory and tvName and tvTag are skipped.
    missingId: {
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

      id = R.id.tvCategory;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvName;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTag;
      CustomTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // This cast expects a RelativeLayout root; a ConstraintLayout or other root throws
      // ClassCastException here.
      return new ItemReaderSuggestComicsBinding((RelativeLayout) rootView, ivCover, ivWaitFree,
          tvCategory, tvName, tvTag);
    }
    // Runs only after a break, and reports the failing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
