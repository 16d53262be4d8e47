/*
 * Binds the item_detail_chapter_header layout and exposes a sort image and a status text view next
 * to its LinearLayout root. Both inflate overloads end in bind, which looks up each child by id
 * and builds the binding only if every lookup succeeds. Otherwise it throws, naming the first id
 * that was missing.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ItemDetailChapterHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final CustomTextView tvStatus;

  private ItemDetailChapterHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSort,
      @NonNull CustomTextView tvStatus) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDetailChapterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the view is attached afterwards so that bind
    // receives the layout root, not the parent. A true attachToParent with a null parent throws.
    View root = inflater.inflate(R.layout.item_detail_chapter_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailChapterHeaderBinding bind(@NonNull View rootView) {
    int id;
    // This labeled block is left early by any failed lookup, with id still holding that lookup's
    // id. For example, if iv_sort is found but tv_status is null, id is R.id.tv_status when the
    // message is built below.
    missingId: {
      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.tv_status;
      CustomTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemDetailChapterHeaderBinding((LinearLayout) rootView, ivSort, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
