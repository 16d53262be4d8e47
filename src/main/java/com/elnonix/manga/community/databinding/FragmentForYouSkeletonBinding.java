/*
 * Holds the views of the fragment_for_you_skeleton layout under a ConstraintLayout root. inflate
 * builds the hierarchy and passes its root to bind. bind looks up ten required children by id in a
 * fixed order and either stores them through the private constructor or throws a
 * NullPointerException naming the first absent id. Most entries are plain View, so for those only
 * presence is checked, not class.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.CornersRelativeLayout;

public final class FragmentForYouSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final LinearLayout llIndicator;

  @NonNull
  public final CornersRelativeLayout rlBanner;

  /**
   * Declared as plain View, so the layout may use any widget class under rv_container without bind
   * failing; callers must cast to reach type-specific methods.
   */
  @NonNull
  public final View rvContainer;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  @NonNull
  public final View v6;

  private FragmentForYouSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull LinearLayout llIndicator,
      @NonNull CornersRelativeLayout rlBanner, @NonNull View rvContainer, @NonNull View v1,
      @NonNull View v2, @NonNull View v3, @NonNull View v4, @NonNull View v5, @NonNull View v6) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.llIndicator = llIndicator;
    this.rlBanner = rlBanner;
    this.rvContainer = rvContainer;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
    this.v6 = v6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForYouSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForYouSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params at this step; attaching is done separately
    // below so that inflate returns the layout root.
    View root = inflater.inflate(R.layout.fragment_for_you_skeleton, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForYouSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is cl_container, ll_indicator, rl_banner, rv_container, then v_1 through v_6;
    // that order decides which id is reported when several are missing.
    missingId: {
      id = R.id.cl_container;
      // The result is cast to the declared class on assignment, so a view of another class under
      // cl_container throws ClassCastException instead of reaching the missing-id path.
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.ll_indicator;
      LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llIndicator == null) {
        break missingId;
      }

      id = R.id.rl_banner;
      CornersRelativeLayout rlBanner = ViewBindings.findChildViewById(rootView, id);
      if (rlBanner == null) {
        break missingId;
      }

      id = R.id.rv_container;
      View rvContainer = ViewBindings.findChildViewById(rootView, id);
      if (rvContainer == null) {
        break missingId;
      }

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      id = R.id.v_3;
      View v3 = ViewBindings.findChildViewById(rootView, id);
      if (v3 == null) {
        break missingId;
      }

      id = R.id.v_4;
      View v4 = ViewBindings.findChildViewById(rootView, id);
      if (v4 == null) {
        break missingId;
      }

      id = R.id.v_5;
      View v5 = ViewBindings.findChildViewById(rootView, id);
      if (v5 == null) {
        break missingId;
      }

      id = R.id.v_6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      // rootView itself must be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups have passed.
      return new FragmentForYouSkeletonBinding((ConstraintLayout) rootView, clContainer,
          llIndicator, rlBanner, rvContainer, v1, v2, v3, v4, v5, v6);
    }
    // Example: with rl_banner absent but cl_container and ll_indicator present, id is
    // R.id.rl_banner, so the message ends in id/rl_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
