/*
 * Binds the activity_select_topic layout, whose root must be a LinearLayout, to thirteen typed
 * child views: three chip groups, a search input with its clear icon, two linear containers, a
 * nested scroll view, a search RecyclerView, two CustomTextView titles and two plain Views. The
 * inflate overloads parse the layout and pass its root to bind. bind resolves every id in a fixed
 * order and only then calls the private constructor, so a caller gets either a fully filled
 * binding or an exception.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivitySelectTopicBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as LinearLayout rather than View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup chipHot;

  @NonNull
  public final ChipGroup chipJoined;

  @NonNull
  public final ChipGroup chipSelected;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final LinearLayout llRealContent;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final NestedScrollView rlContent;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final CustomTextView tvHotTitle;

  @NonNull
  public final CustomTextView tvJoinedTitle;

  @NonNull
  public final View vHotLine;

  @NonNull
  public final View vJoinedLine;

  /**
   * Private so that every instance comes from bind, after each of the thirteen lookups has
   * returned a non-null view.
   */
  private ActivitySelectTopicBinding(@NonNull LinearLayout rootView, @NonNull ChipGroup chipHot,
      @NonNull ChipGroup chipJoined, @NonNull ChipGroup chipSelected, @NonNull EditText etInput,
      @NonNull ImageView ivClear, @NonNull LinearLayout llRealContent,
      @NonNull LinearLayout llSearch, @NonNull NestedScrollView rlContent,
      @NonNull RecyclerView rvSearch, @NonNull CustomTextView tvHotTitle,
      @NonNull CustomTextView tvJoinedTitle, @NonNull View vHotLine, @NonNull View vJoinedLine) {
    this.rootView = rootView;
    this.chipHot = chipHot;
    this.chipJoined = chipJoined;
    this.chipSelected = chipSelected;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.llRealContent = llRealContent;
    this.llSearch = llSearch;
    this.rlContent = rlContent;
    this.rvSearch = rvSearch;
    this.tvHotTitle = tvHotTitle;
    this.tvJoinedTitle = tvJoinedTitle;
    this.vHotLine = vHotLine;
    this.vJoinedLine = vJoinedLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is not attached anywhere, and its layout_ attributes get
    // no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the returned view is the layout root itself. When
    // attachToParent is true the root is added by hand below, which needs a non-null parent or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_select_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectTopicBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as an early exit: any null lookup breaks out to the error path and
    // skips the constructor.
    missingId: {
      id = R.id.chip_hot;
      // findChildViewById is generic, so a view that has this id but is not a ChipGroup fails with
      // ClassCastException on this assignment rather than yielding null.
      ChipGroup chipHot = ViewBindings.findChildViewById(rootView, id);
      if (chipHot == null) {
        break missingId;
      }

      id = R.id.chip_joined;
      ChipGroup chipJoined = ViewBindings.findChildViewById(rootView, id);
      if (chipJoined == null) {
        break missingId;
      }

      id = R.id.chip_selected;
      ChipGroup chipSelected = ViewBindings.findChildViewById(rootView, id);
      if (chipSelected == null) {
        break missingId;
      }

      id = R.id.et_input;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ll_real_content;
      LinearLayout llRealContent = ViewBindings.findChildViewById(rootView, id);
      if (llRealContent == null) {
        break missingId;
      }

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rl_content;
      NestedScrollView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_hot_title;
      CustomTextView tvHotTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHotTitle == null) {
        break missingId;
      }

      id = R.id.tv_joined_title;
      CustomTextView tvJoinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinedTitle == null) {
        break missingId;
      }

      id = R.id.v_hot_line;
      View vHotLine = ViewBindings.findChildViewById(rootView, id);
      if (vHotLine == null) {
        break missingId;
      }

      id = R.id.v_joined_line;
      View vJoinedLine = ViewBindings.findChildViewById(rootView, id);
      if (vJoinedLine == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed; a root of another type throws
      // ClassCastException here.
      return new ActivitySelectTopicBinding((LinearLayout) rootView, chipHot, chipJoined,
          chipSelected, etInput, ivClear, llRealContent, llSearch, rlContent, rvSearch, tvHotTitle,
          tvJoinedTitle, vHotLine, vJoinedLine);
    }
    // id still holds the value set before the failed lookup. For example, if chip_joined is
    // absent, this resolves R.id.chip_joined to its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
