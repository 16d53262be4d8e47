/*
 * Wraps the tab_discover layout so callers reach its five child views through typed fields instead
 * of repeated id lookups. Both inflate overloads end in bind, which finds every required child and
 * fails fast if any is absent. Only then does bind build the holder, whose getRoot hands back the
 * layout's top view for adding to a hierarchy.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class TabDiscoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Placeholder holderGuide;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivGuideText;

  @NonNull
  public final CustomTextView tvGuide;

  @NonNull
  public final CustomTextView tvTitle;

  private TabDiscoverBinding(@NonNull ConstraintLayout rootView, @NonNull Placeholder holderGuide,
      @NonNull ImageView ivGuide, @NonNull ImageView ivGuideText, @NonNull CustomTextView tvGuide,
      @NonNull CustomTextView tvTitle) {
    this.rootView = rootView;
    this.holderGuide = holderGuide;
    this.ivGuide = ivGuide;
    this.ivGuideText = ivGuideText;
    this.tvGuide = tvGuide;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to build layout params from,
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can create layout params
    // typed for that parent, leaving attachment to the explicit addView below. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.tab_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabDiscoverBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Children are looked up in a fixed order, and id always holds the one being tried, so a break
    // leaves it naming the first missing view. For example, with holder_guide present and iv_guide
    // absent, the block exits with id equal to R.id.iv_guide.
    missingId: {
      id = R.id.holder_guide;
      Placeholder holderGuide = ViewBindings.findChildViewById(rootView, id);
      if (holderGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide_text;
      ImageView ivGuideText = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideText == null) {
        break missingId;
      }

      id = R.id.tv_guide;
      CustomTextView tvGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvGuide == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ConstraintLayout; a view of any other type throws
      // ClassCastException here.
      return new TabDiscoverBinding((ConstraintLayout) rootView, holderGuide, ivGuide, ivGuideText,
          tvGuide, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
