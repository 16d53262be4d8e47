/*
 * Gives typed, non-null access to the views of the activity_topic_search layout. inflate builds
 * the hierarchy and passes its root to bind, though a caller may also pass an already inflated
 * root straight to bind. bind finds each required child by id in a fixed order and throws a
 * NullPointerException naming the first absent id. Otherwise it hands all views to the private
 * constructor, which stores them in final fields, and getRoot returns the LinearLayout root.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so a
 * binding exists only when all fourteen views were found under its root.
 */
public final class ActivityTopicSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipHot;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView ivHistoryClear;

  @NonNull
  public final LinearLayout llHistoryTitle;

  @NonNull
  public final LinearLayout llRealContent;

  @NonNull
  public final NestedScrollView rlContent;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvHotTitle;

  @NonNull
  public final View vHistoryLine;

  @NonNull
  public final View vHotLine;

  @NonNull
  public final View vLine;

  private ActivityTopicSearchBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipHot,
      @NonNull EditText etSearch, @NonNull ImageView ivClear, @NonNull ImageView ivHistoryClear,
      @NonNull LinearLayout llHistoryTitle, @NonNull LinearLayout llRealContent,
      @NonNull NestedScrollView rlContent, @NonNull RecyclerView rvHistory,
      @NonNull RecyclerView rvSearch, @NonNull Toolbar toolbar, @NonNull CustomTextView tvHotTitle,
      @NonNull View vHistoryLine, @NonNull View vHotLine, @NonNull View vLine) {
    this.rootView = rootView;
    this.chipHot = chipHot;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivHistoryClear = ivHistoryClear;
    this.llHistoryTitle = llHistoryTitle;
    this.llRealContent = llRealContent;
    this.rlContent = rlContent;
    this.rvHistory = rvHistory;
    this.rvSearch = rvSearch;
    this.toolbar = toolbar;
    this.tvHotTitle = tvHotTitle;
    this.vHistoryLine = vHistoryLine;
    this.vHotLine = vHotLine;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when attaching is requested, so the inflater returns
    // the layout's own root rather than parent, while a non-null parent still supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_topic_search, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if a view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Works on any root whose hierarchy holds these ids, not only one from inflate, and returns a
   * new binding on each call; every view must be present and of its declared class.
   */
  @NonNull
  public static ActivityTopicSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup leaves this labeled block through break and skips the return, so the code
    // after the block runs only when some view is absent.
    missingId: {
      id = R.id.chip_hot;
      // findChildViewById searches below rootView, not rootView itself; its generic result is cast
      // to ChipGroup on assignment, so a view of another class under this id throws
      // ClassCastException.
      ChipGroup chipHot = ViewBindings.findChildViewById(rootView, id);
      if (chipHot == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_history_clear;
      ImageView ivHistoryClear = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryClear == null) {
        break missingId;
      }

      id = R.id.ll_history_title;
      LinearLayout llHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryTitle == null) {
        break missingId;
      }

      id = R.id.ll_real_content;
      LinearLayout llRealContent = ViewBindings.findChildViewById(rootView, id);
      if (llRealContent == null) {
        break missingId;
      }

      id = R.id.rl_content;
      NestedScrollView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      CustomTextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.v_history_line;
      View vHistoryLine = ViewBindings.findChildViewById(rootView, id);
      if (vHistoryLine == null) {
        break missingId;
      }

      id = R.id.v_hot_line;
      View vHotLine = ViewBindings.findChildViewById(rootView, id);
      if (vHotLine == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fourteen lookups succeed; a root of
      // another class throws ClassCastException here.
      return new ActivityTopicSearchBinding((LinearLayout) rootView, chipHot, etSearch, ivClear,
          ivHistoryClear, llHistoryTitle, llRealContent, rlContent, rvHistory, rvSearch, toolbar,
          tvHotTitle, vHistoryLine, vHotLine, vLine);
    }
    // id still holds the failing lookup's id: if chip_hot is found but et_search is not, id equals
    // R.id.et_search and the resource name ends in id/et_search.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named, even when several are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
