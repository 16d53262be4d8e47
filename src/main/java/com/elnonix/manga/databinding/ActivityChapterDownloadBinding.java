/*
 * Binds the views of the activity_chapter_download layout to typed fields. inflate inflates the
 * layout without attaching and passes the root to bind, which looks up seven child views in order
 * and throws with the resource name of the first one missing. The fields hold view references
 * only, including an uninflated ViewStub.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityChapterDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final CustomTextView tvChapterCount;

  @NonNull
  public final CustomTextView tvChoose;

  @NonNull
  public final CustomTextView tvDownload;

  /**
   * Holds the ViewStub itself; calling inflate on it replaces the stub in the hierarchy, so the
   * inflated view must be taken from that call's return value, not from this field.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityChapterDownloadBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSort,
      @NonNull LinearLayout llData, @NonNull RecyclerView rvChapters,
      @NonNull CustomTextView tvChapterCount, @NonNull CustomTextView tvChoose,
      @NonNull CustomTextView tvDownload, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.llData = llData;
    this.rvChapters = rvChapters;
    this.tvChapterCount = tvChapterCount;
    this.tvChoose = tvChoose;
    this.tvDownload = tvDownload;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChapterDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChapterDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout parameters; when attachToParent
    // is true the parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_chapter_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChapterDownloadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_sort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      CustomTextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      CustomTextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_download;
      CustomTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      // A ViewStub is still a View until inflated, so it can be found by id like the others; once
      // inflated and replaced, a new bind on the same root would not find it.
      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a LinearLayout fails the
      // cast with ClassCastException instead of the missing-view error.
      return new ActivityChapterDownloadBinding((LinearLayout) rootView, ivSort, llData, rvChapters,
          tvChapterCount, tvChoose, tvDownload, vsError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
