/*
 * Binds a layout whose ConstraintLayout root holds twenty-seven children, all typed as plain View
 * except one Space. None of the fields is a text or image widget, so whatever their prefixes
 * suggest, callers can use only View methods on them, such as visibility, size or background,
 * unless they cast. bind looks the children up in the order they are declared and constructs the
 * binding only after every lookup succeeded, so all references are non-null. inflate only creates
 * the tree and passes it to bind.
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

public final class ActivityDetailSkeletonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite the iv prefix, the field is a plain View. ImageView calls need a cast, and that cast
   * succeeds only if the layout places an ImageView under this id.
   */
  @NonNull
  public final View ivAuthor;

  /**
   * The only child typed more narrowly than View. A Space draws nothing and only occupies room in
   * the layout.
   */
  @NonNull
  public final Space space;

  /**
   * tvChapter1, tvChapter2 and tvChapter4 are plain Views as well, not TextViews, so setText is
   * not available on them without a cast.
   */
  @NonNull
  public final View tvChapter1;

  @NonNull
  public final View tvChapter2;

  @NonNull
  public final View tvChapter4;

  /**
   * tvTag and tvTag2 follow the same rule: plain Views, whatever their prefix suggests.
   */
  @NonNull
  public final View tvTag;

  @NonNull
  public final View tvTag2;

  @NonNull
  public final View vBanner;

  @NonNull
  public final View vBg;

  @NonNull
  public final View vChapter1;

  @NonNull
  public final View vChapter2;

  @NonNull
  public final View vChapter3;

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

  /**
   * Takes the twenty-eight views in field order. Every parameter after the root is a View or a
   * Space, so swapping two View arguments in the call from bind would still compile but fill the
   * wrong fields. The argument order there must match this parameter list exactly.
   */
  private ActivityDetailSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View ivAuthor,
      @NonNull Space space, @NonNull View tvChapter1, @NonNull View tvChapter2,
      @NonNull View tvChapter4, @NonNull View tvTag, @NonNull View tvTag2, @NonNull View vBanner,
      @NonNull View vBg, @NonNull View vChapter1, @NonNull View vChapter2, @NonNull View vChapter3,
      @NonNull View vDesc, @NonNull View vGift, @NonNull View vHot, @NonNull View vLike,
      @NonNull View vLine1, @NonNull View vLine2, @NonNull View vName1, @NonNull View vName2,
      @NonNull View vName3, @NonNull View vOngoing, @NonNull View vSuggest,
      @NonNull View vSuggest1, @NonNull View vSuggest2, @NonNull View vSuggest3,
      @NonNull View vSuggest4) {
    this.rootView = rootView;
    this.ivAuthor = ivAuthor;
    this.space = space;
    this.tvChapter1 = tvChapter1;
    this.tvChapter2 = tvChapter2;
    this.tvChapter4 = tvChapter4;
    this.tvTag = tvTag;
    this.tvTag2 = tvTag2;
    this.vBanner = vBanner;
    this.vBg = vBg;
    this.vChapter1 = vChapter1;
    this.vChapter2 = vChapter2;
    this.vChapter3 = vChapter3;
    this.vDesc = vDesc;
    this.vGift = vGift;
    this.vHot = vHot;
    this.vLike = vLike;
    this.vLine1 = vLine1;
    this.vLine2 = vLine2;
    this.vName1 = vName1;
    this.vName2 = vName2;
    this.vName3 = vName3;
    this.vOngoing = vOngoing;
    this.vSuggest = vSuggest;
    this.vSuggest1 = vSuggest1;
    this.vSuggest2 = vSuggest2;
    this.vSuggest3 = vSuggest3;
    this.vSuggest4 = vSuggest4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root rather than parent, which is
    // the view bind casts below.
    View root = inflater.inflate(R.layout.activity_detail_skeleton, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailSkeletonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // The block is left by return on success, so the code after it runs only after a break.
    missingId: {
      id = R.id.iv_author;
      View ivAuthor = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthor == null) {
        break missingId;
      }

      id = R.id.space;
      // The result is assigned to a Space. If the view under this id is of another type, this line
      // throws ClassCastException instead of the missing-view error.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.tv_chapter_1;
      View tvChapter1 = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter1 == null) {
        break missingId;
      }

      id = R.id.tv_chapter_2;
      View tvChapter2 = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter2 == null) {
        break missingId;
      }

      id = R.id.tv_chapter_4;
      View tvChapter4 = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter4 == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      View tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      View tvTag2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTag2 == null) {
        break missingId;
      }

      id = R.id.v_banner;
      View vBanner = ViewBindings.findChildViewById(rootView, id);
      if (vBanner == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      id = R.id.v_chapter_1;
      View vChapter1 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter1 == null) {
        break missingId;
      }

      id = R.id.v_chapter_2;
      View vChapter2 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter2 == null) {
        break missingId;
      }

      id = R.id.v_chapter_3;
      View vChapter3 = ViewBindings.findChildViewById(rootView, id);
      if (vChapter3 == null) {
        break missingId;
      }

      id = R.id.v_desc;
      View vDesc = ViewBindings.findChildViewById(rootView, id);
      if (vDesc == null) {
        break missingId;
      }

      // Lookups run top to bottom. If v_gift and v_hot are both absent, the exception names only
      // v_gift, and the absence of v_hot shows up only once v_gift is present.
      id = R.id.v_gift;
      View vGift = ViewBindings.findChildViewById(rootView, id);
      if (vGift == null) {
        break missingId;
      }

      id = R.id.v_hot;
      View vHot = ViewBindings.findChildViewById(rootView, id);
      if (vHot == null) {
        break missingId;
      }

      id = R.id.v_like;
      View vLike = ViewBindings.findChildViewById(rootView, id);
      if (vLike == null) {
        break missingId;
      }

      id = R.id.v_line_1;
      View vLine1 = ViewBindings.findChildViewById(rootView, id);
      if (vLine1 == null) {
        break missingId;
      }

      id = R.id.v_line_2;
      View vLine2 = ViewBindings.findChildViewById(rootView, id);
      if (vLine2 == null) {
        break missingId;
      }

      id = R.id.v_name_1;
      View vName1 = ViewBindings.findChildViewById(rootView, id);
      if (vName1 == null) {
        break missingId;
      }

      id = R.id.v_name_2;
      View vName2 = ViewBindings.findChildViewById(rootView, id);
      if (vName2 == null) {
        break missingId;
      }

      id = R.id.v_name_3;
      View vName3 = ViewBindings.findChildViewById(rootView, id);
      if (vName3 == null) {
        break missingId;
      }

      id = R.id.v_ongoing;
      View vOngoing = ViewBindings.findChildViewById(rootView, id);
      if (vOngoing == null) {
        break missingId;
      }

      id = R.id.v_suggest;
      View vSuggest = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest == null) {
        break missingId;
      }

      id = R.id.v_suggest_1;
      View vSuggest1 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest1 == null) {
        break missingId;
      }

      id = R.id.v_suggest_2;
      View vSuggest2 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest2 == null) {
        break missingId;
      }

      id = R.id.v_suggest_3;
      View vSuggest3 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest3 == null) {
        break missingId;
      }

      id = R.id.v_suggest_4;
      View vSuggest4 = ViewBindings.findChildViewById(rootView, id);
      if (vSuggest4 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. It runs only after all twenty-seven lookups
      // found their views, so a wrong root type is reported after any missing child.
      return new ActivityDetailSkeletonBinding((ConstraintLayout) rootView, ivAuthor, space,
          tvChapter1, tvChapter2, tvChapter4, tvTag, tvTag2, vBanner, vBg, vChapter1, vChapter2,
          vChapter3, vDesc, vGift, vHot, vLike, vLine1, vLine2, vName1, vName2, vName3, vOngoing,
          vSuggest, vSuggest1, vSuggest2, vSuggest3, vSuggest4);
    }
    // Reached only through a break, with id holding the failing lookup, for example
    // R.id.v_suggest_4 if that was the only absent view. Its resource name then becomes part of
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
