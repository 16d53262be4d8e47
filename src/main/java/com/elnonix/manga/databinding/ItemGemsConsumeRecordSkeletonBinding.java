/*
 * Binds the item_gems_consume_record_skeleton layout, which uses the same four ids as the record
 * item. It exposes chapter name, manga name and time as plain View and only the price as
 * CustomTextView. The inflate and bind path is the same: each child is found in order, and the
 * holder is built only when none is missing.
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
import com.jalralin.libstyle.CustomTextView;

public final class ItemGemsConsumeRecordSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as View, so callers must cast before using any text methods on it.
   */
  @NonNull
  public final View tvChapterName;

  @NonNull
  public final CustomTextView tvConsumePrice;

  @NonNull
  public final View tvMangaName;

  @NonNull
  public final View tvTime;

  private ItemGemsConsumeRecordSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View tvChapterName, @NonNull CustomTextView tvConsumePrice,
      @NonNull View tvMangaName, @NonNull View tvTime) {
    this.rootView = rootView;
    this.tvChapterName = tvChapterName;
    this.tvConsumePrice = tvConsumePrice;
    this.tvMangaName = tvMangaName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGemsConsumeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGemsConsumeRecordSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is attached only through the explicit addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_gems_consume_record_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGemsConsumeRecordSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup is by id alone, so any view class carrying tv_chapter_name passes here; only
      // tv_consume_price has to be a CustomTextView for its assignment to succeed.
      id = R.id.tv_chapter_name;
      View tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      id = R.id.tv_consume_price;
      CustomTextView tvConsumePrice = ViewBindings.findChildViewById(rootView, id);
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

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemGemsConsumeRecordSkeletonBinding((LinearLayout) rootView, tvChapterName,
          tvConsumePrice, tvMangaName, tvTime);
    }
    // Turns the id of the failed lookup into its resource name, e.g. package:id/tv_time when only
    // the last view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
