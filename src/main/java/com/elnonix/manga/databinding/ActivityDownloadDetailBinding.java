/*
 * Binds the download detail screen: a LinearLayout root with one ImageView, two LinearLayouts, one
 * RecyclerView and six CustomTextViews. Both inflate overloads end in bind, which finds each child
 * by id. bind stops at the first absent child with a NullPointerException naming it, and otherwise
 * returns an instance whose ten public fields are all non-null. The ids in this layout are
 * camelCase and identical to the field names, so a reported name ending in id/tvDelete points
 * straight at the tvDelete field.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityDownloadDetailBinding implements ViewBinding {
  /**
   * Private and returned by getRoot typed as LinearLayout, the type that bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSort;

  @NonNull
  public final LinearLayout llController;

  @NonNull
  public final LinearLayout llManage;

  /**
   * bind only finds this RecyclerView and sets nothing on it, so any adapter or layout manager has
   * to come from the layout or from the caller.
   */
  @NonNull
  public final RecyclerView rvDownloadDetail;

  @NonNull
  public final CustomTextView tvAddChapter;

  @NonNull
  public final CustomTextView tvChapters;

  @NonNull
  public final CustomTextView tvDelete;

  @NonNull
  public final CustomTextView tvManage;

  @NonNull
  public final CustomTextView tvSelectAll;

  @NonNull
  public final CustomTextView tvStartPause;

  /**
   * Private, so bind is the only caller, and it passes the views in the same order as these
   * parameters. Swapping two CustomTextView arguments there would compile but fill the wrong
   * fields.
   */
  private ActivityDownloadDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSort,
      @NonNull LinearLayout llController, @NonNull LinearLayout llManage,
      @NonNull RecyclerView rvDownloadDetail, @NonNull CustomTextView tvAddChapter,
      @NonNull CustomTextView tvChapters, @NonNull CustomTextView tvDelete,
      @NonNull CustomTextView tvManage, @NonNull CustomTextView tvSelectAll,
      @NonNull CustomTextView tvStartPause) {
    this.rootView = rootView;
    this.ivSort = ivSort;
    this.llController = llController;
    this.llManage = llManage;
    this.rvDownloadDetail = rvDownloadDetail;
    this.tvAddChapter = tvAddChapter;
    this.tvChapters = tvChapters;
    this.tvDelete = tvDelete;
    this.tvManage = tvManage;
    this.tvSelectAll = tvSelectAll;
    this.tvStartPause = tvStartPause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. Attaching, if requested, happens
    // below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_download_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Success returns from inside this labelled block, so the lines after it run only through a
    // break, with id left at the failing lookup.
    missingId: {
      id = R.id.ivSort;
      ImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.llController;
      LinearLayout llController = ViewBindings.findChildViewById(rootView, id);
      if (llController == null) {
        break missingId;
      }

      id = R.id.llManage;
      LinearLayout llManage = ViewBindings.findChildViewById(rootView, id);
      if (llManage == null) {
        break missingId;
      }

      id = R.id.rvDownloadDetail;
      RecyclerView rvDownloadDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvDownloadDetail == null) {
        break missingId;
      }

      id = R.id.tvAddChapter;
      CustomTextView tvAddChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvAddChapter == null) {
        break missingId;
      }

      id = R.id.tvChapters;
      CustomTextView tvChapters = ViewBindings.findChildViewById(rootView, id);
      if (tvChapters == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      CustomTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvManage;
      CustomTextView tvManage = ViewBindings.findChildViewById(rootView, id);
      if (tvManage == null) {
        break missingId;
      }

      id = R.id.tvSelectAll;
      CustomTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tvStartPause;
      CustomTextView tvStartPause = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPause == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout requires the layout root to be one. Otherwise
      // ClassCastException is thrown even though all ten children were found.
      return new ActivityDownloadDetailBinding((LinearLayout) rootView, ivSort, llController,
          llManage, rvDownloadDetail, tvAddChapter, tvChapters, tvDelete, tvManage, tvSelectAll,
          tvStartPause);
    }
    // Reached only through a break. If tvSelectAll and tvStartPause are both absent, id is
    // R.id.tvSelectAll because it is looked up first, and the message ends with id/tvSelectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
