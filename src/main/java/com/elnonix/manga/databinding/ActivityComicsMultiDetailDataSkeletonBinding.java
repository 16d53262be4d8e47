/*
 * Exposes a layout's required child views as typed fields after checking that each one exists. A
 * caller either inflates the layout through one of the inflate overloads, both of which end in
 * bind, or passes an already inflated root straight to bind. bind looks up each id in a fixed
 * order and fails fast on the first absent one, so a constructed binding never holds a null view.
 * The binding keeps no state beyond the references it captures at construction.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elnonix.manga.R;

/**
 * Immutable holder of view references for a single inflated layout instance; a new instance is
 * created per inflation, so two inflations never share fields.
 */
public final class ActivityComicsMultiDetailDataSkeletonBinding implements ViewBinding {
  /**
   * Only reachable through getRoot, which returns this exact layout that bind received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public View field below is assigned once in the constructor from a lookup that bind has
   * already checked for null, so callers can use them without null checks.
   */
  @NonNull
  public final View ivAuthor;

  @NonNull
  public final View tvAuthor;

  @NonNull
  public final View vChapter1;

  @NonNull
  public final View vChapter2;

  @NonNull
  public final View vChapter3;

  @NonNull
  public final View vChapter4;

  @NonNull
  public final View vChapterCount;

  @NonNull
  public final View vDesc;

  @NonNull
  public final View vGift;

  @NonNull
  public final View vHot;

  @NonNull
  public final View vLike;

  @NonNull
  public final View vLine1;

  @NonNull
  public final View vLine2;

  @NonNull
  public final View vName1;

  @NonNull
  public final View vName2;

  @NonNull
  public final View vName3;

  @NonNull
  public final View vName4;

  @NonNull
  public final View vOngoing;

  @NonNull
  public final View vSuggest;

  @NonNull
  public final View vSuggest1;

  @NonNull
  public final View vSuggest2;

  @NonNull
  public final View vSuggest3;

  @NonNull
  public final View vSuggest4;

  @NonNull
  public final View vTag1;

  @NonNull
  public final View vTag2;

  @NonNull
  public final View vTag3;

  @NonNull
  public final View vTag4;

  /**
   * Private so that only bind, after checking every lookup, can create an instance; the argument
   * order here must match the order bind passes values in.
   */
  private ActivityComicsMultiDetailDataSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View ivAuthor, @NonNull View tvAuthor, @NonNull View vChapter1,
      @NonNull View vChapter2, @NonNull View vChapter3, @NonNull View vChapter4,
      @NonNull View vChapterCount, @NonNull View vDesc, @NonNull View vGift, @NonNull View vHot,
      @NonNull View vLike, @NonNull View vLine1, @NonNull View vLine2, @NonNull View vName1,
      @NonNull View vName2, @NonNull View vName3, @NonNull View vName4, @NonNull View vOngoing,
      @NonNull View vSuggest, @NonNull View vSuggest1, @NonNull View vSuggest2,
      @NonNull View vSuggest3, @NonNull View vSuggest4, @NonNull View vTag1, @NonNull View vTag2,
      @NonNull View vTag3, @NonNull View vTag4) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.tvAuthor = tvAuthor;
    this.vChapter1 = vChapter1;
    this.vChapter2 = vChapter2;
    this.vChapter3 = vChapter3;
    this.vChapter4 = vChapter4;
    this.vChapterCount = vChapterCount;
    this.vDesc = vDesc;
    this.vGift = vGift;
    this.vHot = vHot;
    this.vLike = vLike;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vName1 = vName1;
    this.vName2 = vName2;
    this.vName3 = vName3;
    this.vName4 = vName4;
    this.vOngoing = vOngoing;
    this.vSuggest = vSuggest;
    this.vSuggest1 = vSuggest1;
    this.vSuggest2 = vSuggest2;
    this.vSuggest3 = vSuggest3;
    this.vSuggest4 = vSuggest4;
    this.vTag1 = vTag1;
    this.vTag2 = vTag2;
    this.vTag3 = vTag3;
    this.vTag4 = vTag4;
  }

  /**
   * Returns the same layout reference on every call; this is what an activity or parent would
   * attach or display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with no parent and no attachment, so the returned root has no layout
   * parameters from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityComicsMultiDetailDataSkeletonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicsMultiDetailDataSkeletonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters to the inflated root; attachment, if asked for, happens in the next step
    // instead.
    View root = inflater.inflate(R.layout.activity_comics_multi_detail_data_skeleton, parent, false);
    // When attachToParent is true, parent must be non-null, since it is dereferenced directly to
    // add the root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for both freshly inflated and already attached roots, because it only searches beneath
   * rootView by id and never inflates or attaches anything itself.
   */
  @NonNull
  public static ActivityComicsMultiDetailDataSkeletonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing: if
      // both vChapter2 and vTag1 are absent, the error names vChapter2 because it is checked
      // first.
      id = R.id.ivAuthor;
      View ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      View tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.vChapter1;
      View vChapter1 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter1 == null) {
        break missingId;
      }

      id = R.id.vChapter2;
      View vChapter2 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter2 == null) {
        break missingId;
      }

      id = R.id.vChapter3;
      View vChapter3 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter3 == null) {
        break missingId;
      }

      id = R.id.vChapter4;
      View vChapter4 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter4 == null) {
        break missingId;
      }

      id = R.id.vChapterCount;
      View vChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (vChapterCount == null) {
        break missingId;
      }

      id = R.id.vDesc;
      View vDesc = ViewBindings.findChildViewById(rootView, id);
      if (vDesc == null) {
        break missingId;
      }

      id = R.id.vGift;
      View vGift = ViewBindings.findChildViewById(rootView, id);
      if (vGift == null) {
        break missingId;
      }

      id = R.id.vHot;
      View vHot = ViewBindings.findChildViewById(rootView, id);
      if (vHot == null) {
        break missingId;
      }

      id = R.id.vLike;
      View vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.vLine1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.vLine2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.vName1;
      View vName1 = ViewBindings.findChildViewById(rootView, id);
      if (vName1 == null) {
        break missingId;
      }

      id = R.id.vName2;
      View vName2 = ViewBindings.findChildViewById(rootView, id);
      if (vName2 == null) {
        break missingId;
      }

      id = R.id.vName3;
      View vName3 = ViewBindings.findChildViewById(rootView, id);
      if (vName3 == null) {
        break missingId;
      }

      id = R.id.vName4;
      View vName4 = ViewBindings.findChildViewById(rootView, id);
      if (vName4 == null) {
        break missingId;
      }

      id = R.id.vOngoing;
      View vOngoing = ViewBindings.findChildViewById(rootView, id);
      if (vOngoing == null) {
        break missingId;
      }

      id = R.id.vSuggest;
      View vSuggest = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest == null) {
        break missingId;
      }

      id = R.id.vSuggest1;
      View vSuggest1 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest1 == null) {
        break missingId;
      }

      id = R.id.vSuggest2;
      View vSuggest2 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest2 == null) {
        break missingId;
      }

      id = R.id.vSuggest3;
      View vSuggest3 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest3 == null) {
        break missingId;
      }

      id = R.id.vSuggest4;
      View vSuggest4 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest4 == null) {
        break missingId;
      }

      id = R.id.vTag1;
      View vTag1 = ViewBindings.findChildViewById(rootView, id);
      if (vTag1 == null) {
        break missingId;
      }

      id = R.id.vTag2;
      View vTag2 = ViewBindings.findChildViewById(rootView, id);
      if (vTag2 == null) {
        break missingId;
      }

      id = R.id.vTag3;
      View vTag3 = ViewBindings.findChildViewById(rootView, id);
      if (vTag3 == null) {
        break missingId;
      }

      id = R.id.vTag4;
      View vTag4 = ViewBindings.findChildViewById(rootView, id);
      if (vTag4 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout and throws ClassCastException for any other root type.
      return new ActivityComicsMultiDetailDataSkeletonBinding((ConstraintLayout) rootView, ivAuthor,
          tvAuthor, vChapter1, vChapter2, vChapter3, vChapter4, vChapterCount, vDesc, vGift, vHot,
          vLike, vLine1, vLine2, vName1, vName2, vName3, vName4, vOngoing, vSuggest, vSuggest1,
          vSuggest2, vSuggest3, vSuggest4, vTag1, vTag2, vTag3, vTag4);
    }
    // At this point id holds the last id assigned before the break, for example R.id.vHot if vHot
    // was the first view not found; getResourceName turns that integer into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
