/*
 * Binds item_coins_consume_record_skeleton, a ConstraintLayout root that uses the same four child
 * ids as the coins consume record row but types each child as plain View. Because no widget type
 * is required, bind only confirms that tv_chapter_name, tv_consume_price, tv_manga_name and
 * tv_time are present, in that order. The inflate methods produce the tree and pass it straight to
 * bind.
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

public final class ItemCoinsConsumeRecordSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View tvChapterName;

  @NonNull
  public final View tvConsumePrice;

  @NonNull
  public final View tvMangaName;

  @NonNull
  public final View tvTime;

  private ItemCoinsConsumeRecordSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tvChapterName, @NonNull View tvConsumePrice, @NonNull View tvMangaName,
      @NonNull View tvTime) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
    this.tvConsumePrice = tvConsumePrice;
    this.tvMangaName = tvMangaName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCoinsConsumeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCoinsConsumeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout params; attachment waits for the check
    // below so that bind always receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.item_coins_consume_record_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCoinsConsumeRecordSkeletonBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.tv_chapter_name;
      // Any view type passes; a null result is the only failure.
      View tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_consume_price;
      View tvConsumePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvConsumePrice == null) {
        break missingId;
      }

      id = R.id.tv_manga_name;
      View tvMangaName = ViewBindings.findChildViewById(rootView, id);
      if (tvMangaName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      View tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast is the only type check left, so a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemCoinsConsumeRecordSkeletonBinding((ConstraintLayout) rootView, tvChapterName,
          tvConsumePrice, tvMangaName, tvTime);
    }
    // For a skeleton missing only tv_consume_price, id is R.id.tv_consume_price here and the
    // thrown message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
