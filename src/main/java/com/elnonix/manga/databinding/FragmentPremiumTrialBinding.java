/*
 * Binds the fragment_premium_trial layout: ten required child views under a ConstraintLayout root.
 * inflate creates the tree from that layout and always hands its root to bind. bind resolves the
 * ids one by one in a fixed order and builds the binding only after all ten are found. Otherwise
 * it throws an exception naming the first id that was missing, so callers get either a complete
 * binding or an exception, never a partial one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentPremiumTrialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout, distinct from the private root even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ImageView ivInfo;

  /**
   * line and vLine are two separate views, each resolved from its own id in bind.
   */
  @NonNull
  public final View line;

  /**
   * Typed as the project's RecyclerViewInViewPager2, so the layout must declare that class for
   * rv_container. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RecyclerViewInViewPager2 rvContainer;

  @NonNull
  public final SmartRefreshLayout srlContainer;

  @NonNull
  public final CustomTextView tvPurchase;

  @NonNull
  public final CustomTextView tvTitle;

  @NonNull
  public final CustomTextView tvUsage;

  @NonNull
  public final View vLine;

  /**
   * Refers to the stub as it was at bind time. Once inflated, a ViewStub is replaced in its
   * parent, so this field then points at a view that is no longer shown.
   */
  @NonNull
  public final ViewStub vsError;

  /**
   * Private, so bind is the only path to an instance, and it passes only non-null views.
   */
  private FragmentPremiumTrialBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ImageView ivInfo, @NonNull View line,
      @NonNull RecyclerViewInViewPager2 rvContainer, @NonNull SmartRefreshLayout srlContainer,
      @NonNull CustomTextView tvPurchase, @NonNull CustomTextView tvTitle,
      @NonNull CustomTextView tvUsage, @NonNull View vLine, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.ivInfo = ivInfo;
    this.line = line;
    this.rvContainer = rvContainer;
    this.srlContainer = srlContainer;
    this.tvPurchase = tvPurchase;
    this.tvTitle = tvTitle;
    this.tvUsage = tvUsage;
    this.vLine = vLine;
    this.vsError = vsError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a root with no parent layout params, not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPremiumTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at this point. Passing true would make the inflater return the
    // parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.fragment_premium_trial, parent, false);
    // When this flag is true the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumTrialBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named.
    int id;
    // Ten lookups each set id before searching, so a break leaves id pointing at the missing view.
    // For example, if tv_title is absent, the six lookups from cl_bottom to tv_purchase succeed,
    // the seventh returns null, and the message names tv_title. Later ids such as tv_usage are
    // never checked in that case.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_container;
      RecyclerViewInViewPager2 rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.srl_container;
      SmartRefreshLayout srlContainer = ViewBindings.findChildViewById(rootView, id);
      if (srlContainer == null) {
        break missingId;
      }

      id = R.id.tv_purchase;
      CustomTextView tvPurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchase == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_usage;
      CustomTextView tvUsage = ViewBindings.findChildViewById(rootView, id);
      if (tvUsage == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.vs_error;
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout ends in
      // ClassCastException, even when all ten children were found.
      return new FragmentPremiumTrialBinding((ConstraintLayout) rootView, clBottom, ivInfo, line,
          rvContainer, srlContainer, tvPurchase, tvTitle, tvUsage, vLine, vsError);
    }
    // Resolves the integer id to its resource name so the error identifies the missing layout
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
