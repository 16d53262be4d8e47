/*
 * Binds one layout whose root is a ConstraintLayout to eighteen of its views. The root is also
 * exposed a second time as clMain. Both inflate methods funnel into bind, which fetches each child
 * by id in a fixed order and builds the binding only if none is missing. Otherwise it throws a
 * NullPointerException naming the first missing id. Two ViewStub fields are captured before any
 * inflation, so bind has to run while both stubs are still in the tree.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.libbase.view.CustomTextView;
import com.elnonix.manga.libbase.view.DrawableTextView;

public final class ActivityLimitFreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The same object as rootView, set from the root passed to bind rather than found by lookup, so
   * changes through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Typed as plain View, so this id can sit on any view class in the layout.
   */
  @NonNull
  public final View ivTime;

  @NonNull
  public final CollapsingToolbarLayout layoutCollapsingToolbar;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final View titleLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView tvContent;

  @NonNull
  public final CustomTextView tvTime;

  @NonNull
  public final DrawableTextView tvTitle;

  @NonNull
  public final CustomTextView tvToolbarSubTitle;

  @NonNull
  public final CustomTextView tvToolbarTitle;

  /**
   * Found as a stub at bind time. Once inflated, a ViewStub leaves its parent, so the field still
   * points to the removed stub.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Same rule as vsError: bind must run before this stub is inflated, or its lookup fails.
   */
  @NonNull
  public final ViewStub vsGuide;

  private ActivityLimitFreeBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ConstraintLayout clMain, @NonNull ConstraintLayout clTitle,
      @NonNull ImageView ivClose, @NonNull ImageView ivGirl, @NonNull ImageView ivIcon,
      @NonNull View ivTime, @NonNull CollapsingToolbarLayout layoutCollapsingToolbar,
      @NonNull RecyclerView rvContainer, @NonNull View titleLine, @NonNull Toolbar toolbar,
      @NonNull CustomTextView tvContent, @NonNull CustomTextView tvTime,
      @NonNull DrawableTextView tvTitle, @NonNull CustomTextView tvToolbarSubTitle,
      @NonNull CustomTextView tvToolbarTitle, @NonNull ViewStub vsError,
      @NonNull ViewStub vsGuide) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clMain = clMain;
    this.clTitle = clTitle;
    this.ivClose = ivClose;
    this.ivGirl = ivGirl;
    this.ivIcon = ivIcon;
    this.ivTime = ivTime;
    this.layoutCollapsingToolbar = layoutCollapsingToolbar;
    this.rvContainer = rvContainer;
    this.titleLine = titleLine;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToolbarSubTitle = tvToolbarSubTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vsError = vsError;
    this.vsGuide = vsGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLimitFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLimitFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches here; addView below does so only when asked, and the parent is needed
    // as non-null in that case.
    View root = inflater.inflate(2131492928, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLimitFreeBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the id is stored, so the break exits with id naming the first view not
    // found. Nothing after that point is searched.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // The root itself serves as clMain, so no lookup or null check is needed. The cast throws
      // ClassCastException when the root is not a ConstraintLayout, before the cl_title lookup
      // runs.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cl_title;
      ConstraintLayout clTitle = rootView.findViewById(id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_girl;
      ImageView ivGirl = rootView.findViewById(id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_time;
      View ivTime = rootView.findViewById(id);
      if (ivTime == null) {
        break missingId;
      }

      id = R.id.layout_collapsing_toolbar;
      CollapsingToolbarLayout layoutCollapsingToolbar = rootView.findViewById(id);
      if (layoutCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = rootView.findViewById(id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      CustomTextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      CustomTextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      DrawableTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_subTitle;
      CustomTextView tvToolbarSubTitle = rootView.findViewById(id);
      if (tvToolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      CustomTextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      id = R.id.vs_guide;
      ViewStub vsGuide = rootView.findViewById(id);
      if (vsGuide == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. rootView and clMain receive the same
      // root object.
      return new ActivityLimitFreeBinding((ConstraintLayout) rootView, appBar, clMain, clTitle,
          ivClose, ivGirl, ivIcon, ivTime, layoutCollapsingToolbar, rvContainer, titleLine, toolbar,
          tvContent, tvTime, tvTitle, tvToolbarSubTitle, tvToolbarTitle, vsError, vsGuide);
    }
    // Maps the failed id to its resource name. For example, if vs_guide is missing, every earlier
    // view is found but dropped, and the message names vs_guide.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
