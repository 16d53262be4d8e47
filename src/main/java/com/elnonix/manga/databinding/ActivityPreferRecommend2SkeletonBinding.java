/*
 * Holds typed references to the 37 child views of the activity_prefer_recommend2_skeleton layout
 * under its ConstraintLayout root. These are two banner images, nine cover images numbered 1 to 9
 * with matching name and description views, a Space, and several banner, title and label views
 * kept as plain View. Callers get an instance from either inflate overload or from bind on an
 * existing tree, and inflate always ends in bind. bind resolves every child in a fixed order and
 * throws on the first one absent, so no field of a returned instance is null.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;

public final class ActivityPreferRecommend2SkeletonBinding implements ViewBinding {
  /**
   * The inflated layout's top view, exposed through getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * SimpleDraweeView fields let callers use Fresco image loading on these views without casting.
   * The assignment in bind casts the found view, so a different view class under these IDs raises
   * ClassCastException instead of the missing-ID error.
   */
  @NonNull
  public final SimpleDraweeView ivBanner1;

  @NonNull
  public final SimpleDraweeView ivBanner2;

  /**
   * ivCover1 to ivCover9 line up by number with tvName1..9 and tvDesc1..9 through their ID
   * suffixes _1 to _9. The binding keeps no array, so code that fills all nine must name each
   * field.
   */
  @NonNull
  public final SimpleDraweeView ivCover1;

  @NonNull
  public final SimpleDraweeView ivCover2;

  @NonNull
  public final SimpleDraweeView ivCover3;

  @NonNull
  public final SimpleDraweeView ivCover4;

  @NonNull
  public final SimpleDraweeView ivCover5;

  @NonNull
  public final SimpleDraweeView ivCover6;

  @NonNull
  public final SimpleDraweeView ivCover7;

  @NonNull
  public final SimpleDraweeView ivCover8;

  @NonNull
  public final SimpleDraweeView ivCover9;

  /**
   * A Space draws nothing; only its size and position in the layout matter to callers.
   */
  @NonNull
  public final Space spaceBanner;

  /**
   * Typed as plain View, so only View methods such as visibility and background are reachable;
   * text methods would need a cast by the caller.
   */
  @NonNull
  public final View tvBannerDesc;

  @NonNull
  public final View tvBannerLabel;

  @NonNull
  public final View tvBannerTitle;

  @NonNull
  public final View tvDesc1;

  @NonNull
  public final View tvDesc2;

  @NonNull
  public final View tvDesc3;

  @NonNull
  public final View tvDesc4;

  @NonNull
  public final View tvDesc5;

  @NonNull
  public final View tvDesc6;

  @NonNull
  public final View tvDesc7;

  @NonNull
  public final View tvDesc8;

  @NonNull
  public final View tvDesc9;

  @NonNull
  public final View tvName1;

  @NonNull
  public final View tvName2;

  @NonNull
  public final View tvName3;

  @NonNull
  public final View tvName4;

  @NonNull
  public final View tvName5;

  @NonNull
  public final View tvName6;

  @NonNull
  public final View tvName7;

  @NonNull
  public final View tvName8;

  @NonNull
  public final View tvName9;

  @NonNull
  public final View tvSecondLabel;

  @NonNull
  public final View tvSecondTitle;

  @NonNull
  public final View tvSort;

  @NonNull
  public final View tvTitle;

  /**
   * Arguments are positional. Twenty-five parameters share the type View and eleven share
   * SimpleDraweeView, so swapping two in the call from bind still compiles but binds fields to the
   * wrong views; keep the argument order matching the field list.
   */
  private ActivityPreferRecommend2SkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView ivBanner1, @NonNull SimpleDraweeView ivBanner2,
      @NonNull SimpleDraweeView ivCover1, @NonNull SimpleDraweeView ivCover2,
      @NonNull SimpleDraweeView ivCover3, @NonNull SimpleDraweeView ivCover4,
      @NonNull SimpleDraweeView ivCover5, @NonNull SimpleDraweeView ivCover6,
      @NonNull SimpleDraweeView ivCover7, @NonNull SimpleDraweeView ivCover8,
      @NonNull SimpleDraweeView ivCover9, @NonNull Space spaceBanner, @NonNull View tvBannerDesc,
      @NonNull View tvBannerLabel, @NonNull View tvBannerTitle, @NonNull View tvDesc1,
      @NonNull View tvDesc2, @NonNull View tvDesc3, @NonNull View tvDesc4, @NonNull View tvDesc5,
      @NonNull View tvDesc6, @NonNull View tvDesc7, @NonNull View tvDesc8, @NonNull View tvDesc9,
      @NonNull View tvName1, @NonNull View tvName2, @NonNull View tvName3, @NonNull View tvName4,
      @NonNull View tvName5, @NonNull View tvName6, @NonNull View tvName7, @NonNull View tvName8,
      @NonNull View tvName9, @NonNull View tvSecondLabel, @NonNull View tvSecondTitle,
      @NonNull View tvSort, @NonNull View tvTitle) {
    // Every field is final and set once here, so a binding stays tied to the views of one
    // inflation; a new tree needs a new bind call.
    this.rootView = rootView;
    this.ivBanner1 = ivBanner1;
    this.ivBanner2 = ivBanner2;
    this.ivCover1 = ivCover1;
    this.ivCover2 = ivCover2;
    this.ivCover3 = ivCover3;
    this.ivCover4 = ivCover4;
    this.ivCover5 = ivCover5;
    this.ivCover6 = ivCover6;
    this.ivCover7 = ivCover7;
    this.ivCover8 = ivCover8;
    this.ivCover9 = ivCover9;
    this.spaceBanner = spaceBanner;
    this.tvBannerDesc = tvBannerDesc;
    this.tvBannerLabel = tvBannerLabel;
    this.tvBannerTitle = tvBannerTitle;
    this.tvDesc1 = tvDesc1;
    this.tvDesc2 = tvDesc2;
    this.tvDesc3 = tvDesc3;
    this.tvDesc4 = tvDesc4;
    this.tvDesc5 = tvDesc5;
    this.tvDesc6 = tvDesc6;
    this.tvDesc7 = tvDesc7;
    this.tvDesc8 = tvDesc8;
    this.tvDesc9 = tvDesc9;
    this.tvName1 = tvName1;
    this.tvName2 = tvName2;
    this.tvName3 = tvName3;
    this.tvName4 = tvName4;
    this.tvName5 = tvName5;
    this.tvName6 = tvName6;
    this.tvName7 = tvName7;
    this.tvName8 = tvName8;
    this.tvName9 = tvName9;
    this.tvSecondLabel = tvSecondLabel;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSort = tvSort;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that bind received, so callers can attach it or set it as content.
    return rootView;
  }

  @NonNull
  public static ActivityPreferRecommend2SkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreferRecommend2SkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_prefer_recommend2_skeleton, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout holding all 37 IDs. Each call repeats
   * 37 tree searches, so bind once per tree and keep the result.
   */
  @NonNull
  public static ActivityPreferRecommend2SkeletonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block stands in for nested ifs: any failed lookup breaks out to the error path
    // after it, and only full success reaches the return.
    missingId: {
      // id is updated before each search so that, after a break, it holds the ID that was not
      // found.
      id = R.id.iv_banner_1;
      SimpleDraweeView ivBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_banner_2;
      SimpleDraweeView ivBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner2 == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing the message names only the
      // earliest; with iv_cover_3 and tv_title both absent, the error cites iv_cover_3.
      id = R.id.iv_cover_1;
      SimpleDraweeView ivCover1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover1 == null) {
        break missingId;
      }

      id = R.id.iv_cover_2;
      SimpleDraweeView ivCover2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover2 == null) {
        break missingId;
      }

      id = R.id.iv_cover_3;
      SimpleDraweeView ivCover3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover3 == null) {
        break missingId;
      }

      id = R.id.iv_cover_4;
      SimpleDraweeView ivCover4 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover4 == null) {
        break missingId;
      }

      id = R.id.iv_cover_5;
      SimpleDraweeView ivCover5 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover5 == null) {
        break missingId;
      }

      id = R.id.iv_cover_6;
      SimpleDraweeView ivCover6 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover6 == null) {
        break missingId;
      }

      id = R.id.iv_cover_7;
      SimpleDraweeView ivCover7 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover7 == null) {
        break missingId;
      }

      id = R.id.iv_cover_8;
      SimpleDraweeView ivCover8 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover8 == null) {
        break missingId;
      }

      id = R.id.iv_cover_9;
      SimpleDraweeView ivCover9 = ViewBindings.findChildViewById(rootView, id);
      if (ivCover9 == null) {
        break missingId;
      }

      // findChildViewById searches the descendants of rootView, not rootView itself, so none of
      // these IDs may sit on the root.
      id = R.id.space_banner;
      Space spaceBanner = ViewBindings.findChildViewById(rootView, id);
      if (spaceBanner == null) {
        break missingId;
      }

      id = R.id.tv_banner_desc;
      // The generic lookup result is assigned to View here, so any view class is accepted for
      // these IDs.
      View tvBannerDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerDesc == null) {
        break missingId;
      }

      id = R.id.tv_banner_label;
      View tvBannerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerLabel == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      View tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The nine description lookups run from 1 to 9, so a gap at tv_desc_5 aborts before
      // tv_desc_6 is searched.
      id = R.id.tv_desc_1;
      View tvDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_desc_2;
      View tvDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_desc_3;
      View tvDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc3 == null) {
        break missingId;
      }

      id = R.id.tv_desc_4;
      View tvDesc4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc4 == null) {
        break missingId;
      }

      id = R.id.tv_desc_5;
      View tvDesc5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc5 == null) {
        break missingId;
      }

      id = R.id.tv_desc_6;
      View tvDesc6 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc6 == null) {
        break missingId;
      }

      id = R.id.tv_desc_7;
      View tvDesc7 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc7 == null) {
        break missingId;
      }

      id = R.id.tv_desc_8;
      View tvDesc8 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc8 == null) {
        break missingId;
      }

      id = R.id.tv_desc_9;
      View tvDesc9 = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc9 == null) {
        break missingId;
      }

      // tv_name lookups come after all tv_desc ones, so a layout missing both tv_name_1 and
      // tv_desc_9 reports tv_desc_9.
      id = R.id.tv_name_1;
      View tvName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvName1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      View tvName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvName2 == null) {
        break missingId;
      }

      id = R.id.tv_name_3;
      View tvName3 = ViewBindings.findChildViewById(rootView, id);
      if (tvName3 == null) {
        break missingId;
      }

      id = R.id.tv_name_4;
      View tvName4 = ViewBindings.findChildViewById(rootView, id);
      if (tvName4 == null) {
        break missingId;
      }

      id = R.id.tv_name_5;
      View tvName5 = ViewBindings.findChildViewById(rootView, id);
      if (tvName5 == null) {
        break missingId;
      }

      id = R.id.tv_name_6;
      View tvName6 = ViewBindings.findChildViewById(rootView, id);
      if (tvName6 == null) {
        break missingId;
      }

      id = R.id.tv_name_7;
      View tvName7 = ViewBindings.findChildViewById(rootView, id);
      if (tvName7 == null) {
        break missingId;
      }

      id = R.id.tv_name_8;
      View tvName8 = ViewBindings.findChildViewById(rootView, id);
      if (tvName8 == null) {
        break missingId;
      }

      id = R.id.tv_name_9;
      View tvName9 = ViewBindings.findChildViewById(rootView, id);
      if (tvName9 == null) {
        break missingId;
      }

      id = R.id.tv_second_label;
      View tvSecondLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondLabel == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      View tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      View tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      // tv_title is the last lookup; getting past it means all 37 views were found.
      id = R.id.tv_title;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout; the arguments
      // follow the constructor's order exactly.
      return new ActivityPreferRecommend2SkeletonBinding((ConstraintLayout) rootView, ivBanner1,
          ivBanner2, ivCover1, ivCover2, ivCover3, ivCover4, ivCover5, ivCover6, ivCover7,
          ivCover8, ivCover9, spaceBanner, tvBannerDesc, tvBannerLabel, tvBannerTitle, tvDesc1,
          tvDesc2, tvDesc3, tvDesc4, tvDesc5, tvDesc6, tvDesc7, tvDesc8, tvDesc9, tvName1, tvName2,
          tvName3, tvName4, tvName5, tvName6, tvName7, tvName8, tvName9, tvSecondLabel,
          tvSecondTitle, tvSort, tvTitle);
    }
    // Turns the numeric ID into its package:id/entry name, so a missing tv_desc_4 yields a message
    // ending in :id/tv_desc_4.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers handling a missing layout view must catch NullPointerException, since this is the
    // only exception bind raises for an absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
