/*
 * Holds typed references to the 30 child views of the fragment_novel_explore_skeleton layout,
 * whose root is a ConstraintLayout. inflate builds the view tree from that layout and passes its
 * root to bind. bind fetches every child by id in the same order as the fields and throws on the
 * first absent one, so a returned binding never holds a null field. Most children are typed as
 * plain View. The seven CustomTextView fields and the one Space are the only lookups that can also
 * fail on a wrong view class.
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

import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class FragmentNovelExploreSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so a view of any class with id bg_top is accepted; only its absence makes bind
   * throw.
   */
  @NonNull
  public final View bgTop;

  /**
   * Declared as android.widget.Space. The view with id space must be one, or bind throws
   * ClassCastException when storing it.
   */
  @NonNull
  public final Space space;

  /**
   * First of six CustomTextView fields numbered 1 to 6. Each number matches the suffix of the id
   * that bind looks it up by, v_content_category1 through v_content_category6.
   */
  @NonNull
  public final CustomTextView vContentCategory1;

  @NonNull
  public final CustomTextView vContentCategory2;

  @NonNull
  public final CustomTextView vContentCategory3;

  @NonNull
  public final CustomTextView vContentCategory4;

  @NonNull
  public final CustomTextView vContentCategory5;

  @NonNull
  public final CustomTextView vContentCategory6;

  /**
   * The covers, names and two content titles that follow use the same numbering as the categories
   * but are plain View, so their lookups only check that the view is present.
   */
  @NonNull
  public final View vContentCover1;

  @NonNull
  public final View vContentCover2;

  @NonNull
  public final View vContentCover3;

  @NonNull
  public final View vContentCover4;

  @NonNull
  public final View vContentCover5;

  @NonNull
  public final View vContentCover6;

  @NonNull
  public final View vContentName1;

  @NonNull
  public final View vContentName2;

  @NonNull
  public final View vContentName3;

  @NonNull
  public final View vContentName4;

  @NonNull
  public final View vContentName5;

  @NonNull
  public final View vContentName6;

  @NonNull
  public final View vContentTitle1;

  @NonNull
  public final View vContentTitle2;

  /**
   * vCover1 to vCover3 are separate from vContentCover1 to vContentCover6 and are looked up by the
   * ids v_cover1 to v_cover3.
   */
  @NonNull
  public final View vCover1;

  @NonNull
  public final View vCover2;

  @NonNull
  public final View vCover3;

  /**
   * The three tag views are looked up as v_tag1, v_tag2 and v_tag3 after the covers, so a missing
   * cover is reported before a missing tag.
   */
  @NonNull
  public final View vTag1;

  @NonNull
  public final View vTag2;

  @NonNull
  public final View vTag3;

  /**
   * vTitle (id v_title) is a plain View, while vTitle1 (id v_title1) is a CustomTextView. They are
   * distinct lookups and the last two in bind's order.
   */
  @NonNull
  public final View vTitle;

  @NonNull
  public final CustomTextView vTitle1;

  /**
   * Private, and takes the root plus all 30 views in field order. bind is its only caller, so
   * adding a view to the layout means adding a field, a parameter, an assignment and a lookup
   * together.
   */
  private FragmentNovelExploreSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgTop, @NonNull Space space, @NonNull CustomTextView vContentCategory1,
      @NonNull CustomTextView vContentCategory2, @NonNull CustomTextView vContentCategory3,
      @NonNull CustomTextView vContentCategory4, @NonNull CustomTextView vContentCategory5,
      @NonNull CustomTextView vContentCategory6, @NonNull View vContentCover1,
      @NonNull View vContentCover2, @NonNull View vContentCover3, @NonNull View vContentCover4,
      @NonNull View vContentCover5, @NonNull View vContentCover6, @NonNull View vContentName1,
      @NonNull View vContentName2, @NonNull View vContentName3, @NonNull View vContentName4,
      @NonNull View vContentName5, @NonNull View vContentName6, @NonNull View vContentTitle1,
      @NonNull View vContentTitle2, @NonNull View vCover1, @NonNull View vCover2,
      @NonNull View vCover3, @NonNull View vTag1, @NonNull View vTag2, @NonNull View vTag3,
      @NonNull View vTitle, @NonNull CustomTextView vTitle1) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.space = space;
    this.vContentCategory1 = vContentCategory1;
    this.vContentCategory2 = vContentCategory2;
    this.vContentCategory3 = vContentCategory3;
    this.vContentCategory4 = vContentCategory4;
    this.vContentCategory5 = vContentCategory5;
    this.vContentCategory6 = vContentCategory6;
    this.vContentCover1 = vContentCover1;
    this.vContentCover2 = vContentCover2;
    this.vContentCover3 = vContentCover3;
    this.vContentCover4 = vContentCover4;
    this.vContentCover5 = vContentCover5;
    this.vContentCover6 = vContentCover6;
    this.vContentName1 = vContentName1;
    this.vContentName2 = vContentName2;
    this.vContentName3 = vContentName3;
    this.vContentName4 = vContentName4;
    this.vContentName5 = vContentName5;
    this.vContentName6 = vContentName6;
    this.vContentTitle1 = vContentTitle1;
    this.vContentTitle2 = vContentTitle2;
    this.vCover1 = vCover1;
    this.vCover2 = vCover2;
    this.vCover3 = vCover3;
    this.vTag1 = vTag1;
    this.vTag2 = vTag2;
    this.vTag3 = vTag3;
    this.vTitle = vTitle;
    this.vTitle1 = vTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent and no attaching.
   */
  @NonNull
  public static FragmentNovelExploreSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNovelExploreSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching is requested, so the returned view is the layout's own
    // root and not the parent.
    View root = inflater.inflate(R.layout.fragment_novel_explore_skeleton, parent, false);
    // With attachToParent true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNovelExploreSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was not
    // found. With 30 steps, up to 29 views may be fetched before a late failure such as v_title1
    // throws.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The generic lookup returns whatever type the local declares. For CustomTextView locals, a
      // view of another class throws ClassCastException here rather than reaching the missing-id
      // path.
      id = R.id.v_content_category1;
      CustomTextView vContentCategory1 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory1 == null) {
        break missingId;
      }

      id = R.id.v_content_category2;
      CustomTextView vContentCategory2 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory2 == null) {
        break missingId;
      }

      id = R.id.v_content_category3;
      CustomTextView vContentCategory3 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory3 == null) {
        break missingId;
      }

      id = R.id.v_content_category4;
      CustomTextView vContentCategory4 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory4 == null) {
        break missingId;
      }

      id = R.id.v_content_category5;
      CustomTextView vContentCategory5 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory5 == null) {
        break missingId;
      }

      id = R.id.v_content_category6;
      CustomTextView vContentCategory6 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCategory6 == null) {
        break missingId;
      }

      // From here up to v_title the locals are plain View, so these steps fail only when the id is
      // absent.
      id = R.id.v_content_cover1;
      View vContentCover1 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover1 == null) {
        break missingId;
      }

      id = R.id.v_content_cover2;
      View vContentCover2 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover2 == null) {
        break missingId;
      }

      id = R.id.v_content_cover3;
      View vContentCover3 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover3 == null) {
        break missingId;
      }

      id = R.id.v_content_cover4;
      View vContentCover4 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover4 == null) {
        break missingId;
      }

      id = R.id.v_content_cover5;
      View vContentCover5 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover5 == null) {
        break missingId;
      }

      id = R.id.v_content_cover6;
      View vContentCover6 = ViewBindings.findChildViewById(rootView, id);
      if (vContentCover6 == null) {
        break missingId;
      }

      id = R.id.v_content_name1;
      View vContentName1 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName1 == null) {
        break missingId;
      }

      id = R.id.v_content_name2;
      View vContentName2 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName2 == null) {
        break missingId;
      }

      id = R.id.v_content_name3;
      View vContentName3 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName3 == null) {
        break missingId;
      }

      id = R.id.v_content_name4;
      View vContentName4 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName4 == null) {
        break missingId;
      }

      id = R.id.v_content_name5;
      View vContentName5 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName5 == null) {
        break missingId;
      }

      id = R.id.v_content_name6;
      View vContentName6 = ViewBindings.findChildViewById(rootView, id);
      if (vContentName6 == null) {
        break missingId;
      }

      id = R.id.v_content_title1;
      View vContentTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (vContentTitle1 == null) {
        break missingId;
      }

      id = R.id.v_content_title2;
      View vContentTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (vContentTitle2 == null) {
        break missingId;
      }

      id = R.id.v_cover1;
      View vCover1 = ViewBindings.findChildViewById(rootView, id);
      if (vCover1 == null) {
        break missingId;
      }

      id = R.id.v_cover2;
      View vCover2 = ViewBindings.findChildViewById(rootView, id);
      if (vCover2 == null) {
        break missingId;
      }

      id = R.id.v_cover3;
      View vCover3 = ViewBindings.findChildViewById(rootView, id);
      if (vCover3 == null) {
        break missingId;
      }

      id = R.id.v_tag1;
      View vTag1 = ViewBindings.findChildViewById(rootView, id);
      if (vTag1 == null) {
        break missingId;
      }

      id = R.id.v_tag2;
      View vTag2 = ViewBindings.findChildViewById(rootView, id);
      if (vTag2 == null) {
        break missingId;
      }

      id = R.id.v_tag3;
      View vTag3 = ViewBindings.findChildViewById(rootView, id);
      if (vTag3 == null) {
        break missingId;
      }

      id = R.id.v_title;
      View vTitle = ViewBindings.findChildViewById(rootView, id);
      if (vTitle == null) {
        break missingId;
      }

      // Last lookup; bind builds the binding only after it succeeds.
      id = R.id.v_title1;
      CustomTextView vTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (vTitle1 == null) {
        break missingId;
      }

      // Casts rootView to ConstraintLayout, which fails if bind is given the root of a different
      // layout whose children happen to share these ids.
      return new FragmentNovelExploreSkeletonBinding((ConstraintLayout) rootView, bgTop, space,
          vContentCategory1, vContentCategory2, vContentCategory3, vContentCategory4,
          vContentCategory5, vContentCategory6, vContentCover1, vContentCover2, vContentCover3,
          vContentCover4, vContentCover5, vContentCover6, vContentName1, vContentName2,
          vContentName3, vContentName4, vContentName5, vContentName6, vContentTitle1,
          vContentTitle2, vCover1, vCover2, vCover3, vTag1, vTag2, vTag3, vTitle, vTitle1);
    }
    // Reached only through a break. getResourceName turns id into a name, for example one ending
    // in id/v_tag2, which the message appends to its fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
