/*
 * Binds the activity_topic_detail_skeleton layout, whose root must be a ConstraintLayout, to six
 * child views. The ids looked up match ones in ActivityTopicDetailBinding, but every field here is
 * a plain View, so any widget class under those ids passes bind without a cast failure. As in the
 * other bindings, inflate hands the root to bind, which either finds every id or throws for the
 * first that is absent.
 */
package com.elnonix.manga.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

public final class ActivityTopicDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so callers get no widget-specific methods here, only what View offers such as
   * visibility, size or background.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final View tlDetailTab;

  @NonNull
  public final View tvHotCount;

  @NonNull
  public final View tvJoinCount;

  @NonNull
  public final View tvName;

  @NonNull
  public final View vLine;

  private ActivityTopicDetailSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivCover, @NonNull View tlDetailTab, @NonNull View tvHotCount,
      @NonNull View tvJoinCount, @NonNull View tvName, @NonNull View vLine) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tlDetailTab = tlDetailTab;
    this.tvHotCount = tvHotCount;
    this.tvJoinCount = tvJoinCount;
    this.tvName = tvName;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_topic_detail_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailSkeletonBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search so the error path below can name the lookup that failed,
    // e.g. R.id.tv_name when that view is absent.
    missingId: {
      id = R.id.iv_cover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tl_detail_tab;
      View tlDetailTab = ViewBindings.findChildViewById(rootView, id);
      if (tlDetailTab == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      View tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_join_count;
      View tvJoinCount = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      View tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Only the root is cast; a root that is not a ConstraintLayout throws ClassCastException.
      return new ActivityTopicDetailSkeletonBinding((ConstraintLayout) rootView, ivCover,
          tlDetailTab, tvHotCount, tvJoinCount, tvName, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
