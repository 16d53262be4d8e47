package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

/**
 * Typed references to the views of fragment_category. Every field is non-null because bind throws
 * instead of building an instance when any lookup fails.
 */
public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategorySearch;

  @NonNull
  public final ImageView ivFeatureFemale;

  @NonNull
  public final ImageView ivFeatureMale;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final RelativeLayout rlFeatureGender;

  @NonNull
  public final View tabLine;

  @NonNull
  public final CustomTextView tvComics;

  @NonNull
  public final CustomTextView tvNovel;

  @NonNull
  public final CustomTextView tvTitle;

  /**
   * The same object as rootView, cast rather than looked up, so getRoot and vRoot return the
   * identical view.
   */
  @NonNull
  public final ConstraintLayout vRoot;

  @NonNull
  public final ViewPager2 vpContainer;

  private FragmentCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategorySearch, @NonNull ImageView ivFeatureFemale,
      @NonNull ImageView ivFeatureMale, @NonNull ConstraintLayout llTop,
      @NonNull RelativeLayout rlFeatureGender, @NonNull View tabLine,
      @NonNull CustomTextView tvComics, @NonNull CustomTextView tvNovel,
      @NonNull CustomTextView tvTitle, @NonNull ConstraintLayout vRoot,
      @NonNull ViewPager2 vpContainer) {
    this.rootView = rootView;
    this.ivCategorySearch = ivCategorySearch;
    this.ivFeatureFemale = ivFeatureFemale;
    this.ivFeatureMale = ivFeatureMale;
    this.llTop = llTop;
    this.rlFeatureGender = rlFeatureGender;
    this.tabLine = tabLine;
    this.tvComics = tvComics;
    this.tvNovel = tvNovel;
    this.tvTitle = tvTitle;
    this.vRoot = vRoot;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout parameters and the
    // returned view is always the layout's own root. A true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    missingId: {
      id = R.id.iv_category_search;
      // Only the root's descendants are searched, never the root itself. A view carrying this id
      // but of another class fails with ClassCastException at this assignment.
      ImageView ivCategorySearch = ViewBindings.findChildViewById(rootView, id);
      if (ivCategorySearch == null) {
        break missingId;
      }

      id = R.id.iv_feature_female;
      ImageView ivFeatureFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureFemale == null) {
        break missingId;
      }

      id = R.id.iv_feature_male;
      ImageView ivFeatureMale = ViewBindings.findChildViewById(rootView, id);
      if (ivFeatureMale == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.rl_feature_gender;
      RelativeLayout rlFeatureGender = ViewBindings.findChildViewById(rootView, id);
      if (rlFeatureGender == null) {
        break missingId;
      }

      id = R.id.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      id = R.id.tv_comics;
      CustomTextView tvComics = ViewBindings.findChildViewById(rootView, id);
      if (tvComics == null) {
        break missingId;
      }

      id = R.id.tv_novel;
      CustomTextView tvNovel = ViewBindings.findChildViewById(rootView, id);
      if (tvNovel == null) {
        break missingId;
      }

      id = R.id.tv_title;
      CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after the nine
      // lookups above but before vp_container is checked.
      ConstraintLayout vRoot = (ConstraintLayout) rootView;

      id = R.id.vp_container;
      ViewPager2 vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      return new FragmentCategoryBinding((ConstraintLayout) rootView, ivCategorySearch,
          ivFeatureFemale, ivFeatureMale, llTop, rlFeatureGender, tabLine, tvComics,
          tvNovel, tvTitle, vRoot, vpContainer);
    }
    // Reached only through a break, with id left at the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
