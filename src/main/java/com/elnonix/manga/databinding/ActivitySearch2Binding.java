/*
 * Binds the activity_search2 layout, whose ConstraintLayout root holds an EditText, a
 * RecyclerView, a FragmentContainerView and several plain views. inflate builds the tree, and bind
 * resolves all twelve required ids in a fixed order, throwing on the first one missing. The
 * private constructor stores the results as final fields. After construction the binding never
 * re-queries the tree; callers read the fields directly.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivitySearch2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout frHistory;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClear;

  /**
   * Only the container view is held here; this binding does not choose which fragment it shows.
   */
  @NonNull
  public final FragmentContainerView mainContainer;

  @NonNull
  public final RelativeLayout rlSearch;

  /**
   * bind only finds this view and sets no adapter or layout manager, so the RecyclerView shows no
   * items until those are set elsewhere.
   */
  @NonNull
  public final RecyclerView rvHistory;

  /**
   * Plain View references such as this one, vHistory and vLine expose only base View behaviour
   * such as size, background and visibility.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final Space titleSpace;

  @NonNull
  public final CustomTextView tvCancel;

  @NonNull
  public final View vHistory;

  @NonNull
  public final View vLine;

  private ActivitySearch2Binding(@NonNull ConstraintLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout frHistory, @NonNull ImageView ivBack, @NonNull ImageView ivClear,
      @NonNull FragmentContainerView mainContainer, @NonNull RelativeLayout rlSearch,
      @NonNull RecyclerView rvHistory, @NonNull View statusBar, @NonNull Space titleSpace,
      @NonNull CustomTextView tvCancel, @NonNull View vHistory, @NonNull View vLine) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.frHistory = frHistory;
    this.ivBack = ivBack;
    this.ivClear = ivClear;
    this.mainContainer = mainContainer;
    this.rlSearch = rlSearch;
    this.rvHistory = rvHistory;
    this.statusBar = statusBar;
    this.titleSpace = titleSpace;
    this.tvCancel = tvCancel;
    this.vHistory = vHistory;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the layout root. Attaching, when asked for, happens
    // through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearch2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup below either yields its view or breaks out. For example, a layout lacking only
    // rv_history passes six lookups and then reports rv_history.
    missingId: {
      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.fr_history;
      FrameLayout frHistory = ViewBindings.findChildViewById(rootView, id);
      if (frHistory == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.main_container;
      // The result is cast to FragmentContainerView at assignment. A main_container id on another
      // view class fails with ClassCastException instead of the missing-id message.
      FragmentContainerView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rv_history;
      RecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.status_bar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.title_space;
      Space titleSpace = ViewBindings.findChildViewById(rootView, id);
      if (titleSpace == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      CustomTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.v_history;
      View vHistory = ViewBindings.findChildViewById(rootView, id);
      if (vHistory == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root is not looked up by id; only its class matters, and it must be a ConstraintLayout
      // for this cast.
      return new ActivitySearch2Binding((ConstraintLayout) rootView, etSearch, frHistory, ivBack,
          ivClear, mainContainer, rlSearch, rvHistory, statusBar, titleSpace, tvCancel, vHistory,
          vLine);
    }
    // Reached only via a break; getResourceName converts the stored numeric id to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
