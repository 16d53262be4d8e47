/*
 * Binds the square screen layout, R.layout.fragment_square, to typed fields. Its ConstraintLayout
 * root contains an app bar, a coordinator layout, a swipe-to-refresh list inside a nested scroll
 * view, and a ViewStub for an error view. inflate builds the tree and passes the root to bind.
 * bind resolves each child ID in declared order and throws a NullPointerException naming the first
 * one absent, so only a full set of views reaches the private constructor.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CustomTextView;

public final class FragmentSquareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout clRoot;

  @NonNull
  public final ImageView ivStart;

  @NonNull
  public final ImageView ivStyle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvContainer;

  @NonNull
  public final SwipeRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvSlogn;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final View vLine;

  @NonNull
  public final ViewStub vsError;

  private FragmentSquareBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout clRoot, @NonNull ImageView ivStart, @NonNull ImageView ivStyle,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvContainer,
      @NonNull SwipeRefreshLayout srlContainer, @NonNull CustomTextView tvSlogn,
      @NonNull CustomTextView tvTitle, @NonNull View vLine, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.clRoot = clRoot;
    this.ivStart = ivStart;
    this.ivStyle = ivStyle;
    this.nestedScrollView = nestedScrollView;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.tvSlogn = tvSlogn;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches separately. A non-null parent still gives the root
    // matching LayoutParams.
    View root = inflater.inflate(R.layout.fragment_square, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSquareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id set to the missing ID. Falling through to
    // the return means every view was found.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cl_root;
      CoordinatorLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.iv_start;
      ImageView ivStart = rootView.findViewById(id);
      if (ivStart == null) {
        break missingId;
      }

      id = R.id.iv_style;
      ImageView ivStyle = rootView.findViewById(id);
      if (ivStyle == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerView rvContainer = rootView.findViewById(id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SwipeRefreshLayout srlContainer = rootView.findViewById(id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tv_slogn;
      CustomTextView tvSlogn = rootView.findViewById(id);
      if (tvSlogn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vs_error;
      // Example: if the stub had already been inflated, every earlier lookup succeeds, this one
      // returns null, and the break fires with id equal to R.id.vs_error. The message then names
      // vs_error.
      ViewStub vsError = rootView.findViewById(id);
      if (vsError == null) {
        break missingId;
      }

      return new FragmentSquareBinding((ConstraintLayout) rootView, appBar, clRoot, ivStart, ivStyle,
          nestedScrollView, rvContainer, srlContainer, tvSlogn, tvTitle, vLine, vsError);
    }
    // Converts the numeric ID left in id into its resource name, then throws a
    // NullPointerException with the fixed prefix followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
