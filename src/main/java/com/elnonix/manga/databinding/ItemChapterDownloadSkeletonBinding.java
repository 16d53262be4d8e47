/*
 * Binds the item_chapter_download_skeleton layout, a LinearLayout root that reuses the
 * cb_download, ll_chapter_main and tv_name ids of the chapter download row. Only ll_chapter_main
 * keeps a concrete type; the other two are plain View, so bind checks that they exist but not what
 * widget they are. Inflation and binding follow the same path as the full row, ending in bind.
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

public final class ItemChapterDownloadSkeletonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View cbDownload;

  @NonNull
  public final LinearLayout llChapterMain;

  @NonNull
  public final View tvName;

  private ItemChapterDownloadSkeletonBinding(@NonNull LinearLayout rootView,
      @NonNull View cbDownload, @NonNull LinearLayout llChapterMain, @NonNull View tvName) {
    this.rootView = rootView;
    this.cbDownload = cbDownload;
    this.llChapterMain = llChapterMain;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChapterDownloadSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChapterDownloadSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chapter_download_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChapterDownloadSkeletonBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block and reports its id.
    int id;
    missingId: {
      id = R.id.cb_download;
      // Typed as View, so any widget with this id is accepted; only a missing id makes the bind
      // fail.
      View cbDownload = ViewBindings.findChildViewById(rootView, id);
      if (cbDownload == null) {
        break missingId;
      }

      id = R.id.ll_chapter_main;
      LinearLayout llChapterMain = ViewBindings.findChildViewById(rootView, id);
      if (llChapterMain == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // three children were found.
      return new ItemChapterDownloadSkeletonBinding((LinearLayout) rootView, cbDownload,
          llChapterMain, tvName);
    }
    // id is left at the failing lookup, e.g. R.id.tv_name when only that child is absent, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
