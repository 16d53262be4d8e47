/*
 * Holds typed references to the views of the activity_comics_multi_detail layout, so callers read
 * fields instead of repeating view lookups. An instance comes from inflate, which builds the
 * layout and passes its root to bind, or from bind called directly on a root view that already
 * exists. bind looks up each required id under the root in a fixed order. It stops at the first id
 * that is absent and throws with that id's resource name; otherwise it passes every found view to
 * the private constructor. The toolbar entry is wrapped in its own LayoutToolbarBinding instead of
 * being kept as a raw view, and the instance holds nothing beyond these final references.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.databinding.LayoutToolbarBinding;
import com.elnonix.manga.view.ExpandableTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Implements ViewBinding through getRoot alone; every other member is a public final field that
 * the constructor sets once and nothing here reassigns.
 */
public final class ActivityComicsMultiDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot; bind casts its argument
   * to ConstraintLayout, so a root of any other type fails with ClassCastException before an
   * instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgBottom;

  @NonNull
  public final Space centerSpace;

  @NonNull
  public final ConstraintLayout clData;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Held as a plain View rather than a layout type, so code that needs layout-specific methods on
   * it must cast it itself.
   */
  @NonNull
  public final View clTitle;

  @NonNull
  public final AppCompatImageButton ibFavorite;

  @NonNull
  public final SimpleDraweeView ivAuthorAvatar;

  @NonNull
  public final SimpleDraweeView ivBanner;

  @NonNull
  public final ImageView ivCloseFrame;

  @NonNull
  public final ConstraintLayout llExpireTime;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView rvChapters;

  @NonNull
  public final RecyclerView rvSuggestComics;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final View titleLine;

  /**
   * Unlike the other fields this is a nested binding, not a view: its own fields reach the views
   * inside the toolbar layout, and its root is the view bind found under R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final CustomTextView tvAuthorName;

  @NonNull
  public final CustomTextView tvCategory;

  @NonNull
  public final CustomTextView tvChapterCount;

  @NonNull
  public final CustomTextView tvComicsStatus;

  @NonNull
  public final ExpandableTextView tvDescription;

  @NonNull
  public final CustomTextView tvExpireTime;

  @NonNull
  public final CustomTextView tvExpireTimeHour;

  @NonNull
  public final CustomTextView tvExpireTimeMin;

  @NonNull
  public final CustomTextView tvExpireTimeSec;

  @NonNull
  public final CustomTextView tvFavoriteCount;

  @NonNull
  public final CustomTextView tvFrameLabel;

  @NonNull
  public final CustomTextView tvFrameName;

  @NonNull
  public final CustomTextView tvGetFreeCard;

  @NonNull
  public final CustomTextView tvGiftRank;

  @NonNull
  public final CustomTextView tvHotCount;

  @NonNull
  public final CustomTextView tvMore;

  @NonNull
  public final CustomTextView tvName;

  @NonNull
  public final CustomTextView tvPremium;

  @NonNull
  public final CustomTextView tvRead;

  @NonNull
  public final CustomTextView tvSuggestComics;

  @NonNull
  public final CustomTextView tvTopicCount;

  @NonNull
  public final CustomTextView tvTopicName;

  @NonNull
  public final View vBottom;

  @NonNull
  public final View vChapterLine;

  @NonNull
  public final ConstraintLayout vFrame;

  @NonNull
  public final View vHotLine;

  @NonNull
  public final View vSplitMin;

  @NonNull
  public final View vSplitMinBottom;

  @NonNull
  public final View vSplitSec;

  @NonNull
  public final View vSplitSecBottom;

  @NonNull
  public final View vSuggestLine;

  @NonNull
  public final View vTopicLine;

  @NonNull
  public final ViewPager2 vpDetail;

  /**
   * Refers to the ViewStub itself; inflating a ViewStub removes it from its parent, so after that
   * this field no longer points into the visible tree and the inflated content has to be reached
   * through the value the stub's inflate returns.
   */
  @NonNull
  public final ViewStub vsError;

  private ActivityComicsMultiDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgBottom, @NonNull Space centerSpace, @NonNull ConstraintLayout clData,
      @NonNull ConstraintLayout clHeader, @NonNull View clTitle,
      @NonNull AppCompatImageButton ibFavorite, @NonNull SimpleDraweeView ivAuthorAvatar,
      @NonNull SimpleDraweeView ivBanner, @NonNull ImageView ivCloseFrame,
      @NonNull ConstraintLayout llExpireTime, @NonNull LinearLayout llGift,
      @NonNull NestedScrollView nestedScrollView, @NonNull RecyclerView rvChapters,
      @NonNull RecyclerView rvSuggestComics, @NonNull RecyclerView rvTags,
      @NonNull RecyclerView rvTopic, @NonNull View titleLine, @NonNull LayoutToolbarBinding toolbar,
      @NonNull CustomTextView tvAuthorName, @NonNull CustomTextView tvCategory,
      @NonNull CustomTextView tvChapterCount, @NonNull CustomTextView tvComicsStatus,
      @NonNull ExpandableTextView tvDescription, @NonNull CustomTextView tvExpireTime,
      @NonNull CustomTextView tvExpireTimeHour, @NonNull CustomTextView tvExpireTimeMin,
      @NonNull CustomTextView tvExpireTimeSec, @NonNull CustomTextView tvFavoriteCount,
      @NonNull CustomTextView tvFrameLabel, @NonNull CustomTextView tvFrameName,
      @NonNull CustomTextView tvGetFreeCard, @NonNull CustomTextView tvGiftRank,
      @NonNull CustomTextView tvHotCount, @NonNull CustomTextView tvMore,
      @NonNull CustomTextView tvName, @NonNull CustomTextView tvPremium,
      @NonNull CustomTextView tvRead, @NonNull CustomTextView tvSuggestComics,
      @NonNull CustomTextView tvTopicCount, @NonNull CustomTextView tvTopicName,
      @NonNull View vBottom, @NonNull View vChapterLine, @NonNull ConstraintLayout vFrame,
      @NonNull View vHotLine, @NonNull View vSplitMin, @NonNull View vSplitMinBottom,
      @NonNull View vSplitSec, @NonNull View vSplitSecBottom, @NonNull View vSuggestLine,
      @NonNull View vTopicLine, @NonNull ViewPager2 vpDetail, @NonNull ViewStub vsError) {
    this.rootView = rootView;
    this.bgBottom = bgBottom;
    this.centerSpace = centerSpace;
    this.clData = clData;
    this.clHeader = clHeader;
    this.clTitle = clTitle;
    this.ibFavorite = ibFavorite;
    this.ivAuthorAvatar = ivAuthorAvatar;
    this.ivBanner = ivBanner;
    this.ivCloseFrame = ivCloseFrame;
    this.llExpireTime = llExpireTime;
    this.llGift = llGift;
    this.nestedScrollView = nestedScrollView;
    this.rvChapters = rvChapters;
    this.rvSuggestComics = rvSuggestComics;
    this.rvTags = rvTags;
    this.rvTopic = rvTopic;
    this.titleLine = titleLine;
    this.toolbar = toolbar;
    this.tvAuthorName = tvAuthorName;
    this.tvCategory = tvCategory;
    this.tvChapterCount = tvChapterCount;
    this.tvComicsStatus = tvComicsStatus;
    this.tvDescription = tvDescription;
    this.tvExpireTime = tvExpireTime;
    this.tvExpireTimeHour = tvExpireTimeHour;
    this.tvExpireTimeMin = tvExpireTimeMin;
    this.tvExpireTimeSec = tvExpireTimeSec;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvFrameLabel = tvFrameLabel;
    this.tvFrameName = tvFrameName;
    this.tvGetFreeCard = tvGetFreeCard;
    this.tvGiftRank = tvGiftRank;
    this.tvHotCount = tvHotCount;
    this.tvMore = tvMore;
    this.tvName = tvName;
    this.tvPremium = tvPremium;
    this.tvRead = tvRead;
    this.tvSuggestComics = tvSuggestComics;
    this.tvTopicCount = tvTopicCount;
    this.tvTopicName = tvTopicName;
    this.vBottom = vBottom;
    this.vChapterLine = vChapterLine;
    this.vFrame = vFrame;
    this.vHotLine = vHotLine;
    this.vSplitMin = vSplitMin;
    this.vSplitMinBottom = vSplitMinBottom;
    this.vSplitSec = vSplitSec;
    this.vSplitSecBottom = vSplitSecBottom;
    this.vSuggestLine = vSuggestLine;
    this.vTopicLine = vTopicLine;
    this.vpDetail = vpDetail;
    this.vsError = vsError;
  }

  /**
   * Returns the exact ConstraintLayout that bind received, which is the view to hand to
   * Activity.setContentView or to a parent container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to resolve against
   * and the root stays detached until the caller attaches it, for example with
   * setContentView(getRoot()).
   */
  @NonNull
  public static ActivityComicsMultiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComicsMultiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from the parent's
    // type, but with attachToRoot false; with true the inflater would return the parent instead of
    // the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_comics_multi_detail, parent, false);
    // attachToParent true with a null parent throws NullPointerException here, since a null parent
    // only suits the detached case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a required view is missing the exception is thrown after
    // the root has already been added to parent.
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere; the lookups search the views below rootView, and rootView
   * itself must be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ActivityComicsMultiDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id that was
    // being looked up, which is the id the error message reports.
    int id;
    // Labeled block used as a single exit for every failed lookup: each null check breaks to the
    // code after the block, and only the path where all views are found reaches the return inside
    // it.
    missingId: {
      id = R.id.bg_bottom;
      // findChildViewById is generic, so its result is cast to the declared local type at
      // assignment; a view that has this id but a different class throws ClassCastException
      // instead of taking the missing-id path.
      View bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      id = R.id.center_space;
      Space centerSpace = ViewBindings.findChildViewById(rootView, id);
      if (centerSpace == null) {
        break missingId;
      }

      // Lookups run strictly in this order and stop at the first absence, so if both tv_more and
      // vs_error were missing the message would name tv_more, since it is checked earlier.
      id = R.id.cl_data;
      ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
      if (clData == null) {
        break missingId;
      }

      id = R.id.cl_header;
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.cl_title;
      View clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ib_favorite;
      AppCompatImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ibFavorite == null) {
        break missingId;
      }

      id = R.id.iv_author_avatar;
      SimpleDraweeView ivAuthorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorAvatar == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      SimpleDraweeView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close_frame;
      ImageView ivCloseFrame = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseFrame == null) {
        break missingId;
      }

      id = R.id.ll_expire_time;
      ConstraintLayout llExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpireTime == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = ViewBindings.findChildViewById(rootView, id);
      if (llGift == null) {
        break missingId;
      }

      // This id is spelled in camelCase while the rest use underscores; the R.id name must match
      // the layout's id exactly, so renaming either side without the other breaks compilation
      // here.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.rv_chapters;
      RecyclerView rvChapters = ViewBindings.findChildViewById(rootView, id);
      if (rvChapters == null) {
        break missingId;
      }

      id = R.id.rv_suggest_comics;
      RecyclerView rvSuggestComics = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggestComics == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.rv_topic;
      RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvTopic == null) {
        break missingId;
      }

      id = R.id.title_line;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and then passed to LayoutToolbarBinding.bind to resolve the
      // toolbar's own children; that nested bind runs before the remaining lookups, so anything it
      // throws surfaces ahead of the checks from tv_author_name onward.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.tv_author_name;
      CustomTextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorName == null) {
        break missingId;
      }

      id = R.id.tv_category;
      CustomTextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_chapter_count;
      CustomTextView tvChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterCount == null) {
        break missingId;
      }

      id = R.id.tv_comics_status;
      CustomTextView tvComicsStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvComicsStatus == null) {
        break missingId;
      }

      id = R.id.tv_description;
      // The only text view typed as ExpandableTextView rather than CustomTextView; if its class in
      // the layout changes, the field, the constructor parameter and this local must change with
      // it.
      ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      // Hour, minute and second views are separate entries, each required, so a layout that drops
      // any one of them makes bind throw even if the other two are present.
      id = R.id.tv_expire_time_hour;
      CustomTextView tvExpireTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_expire_time_min;
      CustomTextView tvExpireTimeMin = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTimeMin == null) {
        break missingId;
      }

      id = R.id.tv_expire_time_sec;
      CustomTextView tvExpireTimeSec = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTimeSec == null) {
        break missingId;
      }

      id = R.id.tv_favorite_count;
      CustomTextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tv_frame_label;
      CustomTextView tvFrameLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameLabel == null) {
        break missingId;
      }

      id = R.id.tv_frame_name;
      CustomTextView tvFrameName = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameName == null) {
        break missingId;
      }

      id = R.id.tv_get_free_card;
      CustomTextView tvGetFreeCard = ViewBindings.findChildViewById(rootView, id);
      if (tvGetFreeCard == null) {
        break missingId;
      }

      id = R.id.tv_gift_rank;
      CustomTextView tvGiftRank = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftRank == null) {
        break missingId;
      }

      id = R.id.tv_hot_count;
      CustomTextView tvHotCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHotCount == null) {
        break missingId;
      }

      id = R.id.tv_more;
      CustomTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_name;
      CustomTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_premium;
      CustomTextView tvPremium = ViewBindings.findChildViewById(rootView, id);
      if (tvPremium == null) {
        break missingId;
      }

      id = R.id.tv_read;
      CustomTextView tvRead = ViewBindings.findChildViewById(rootView, id);
      if (tvRead == null) {
        break missingId;
      }

      id = R.id.tv_suggest_comics;
      CustomTextView tvSuggestComics = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestComics == null) {
        break missingId;
      }

      id = R.id.tv_topic_count;
      CustomTextView tvTopicCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicCount == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      CustomTextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      View vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.v_chapter_line;
      View vChapterLine = ViewBindings.findChildViewById(rootView, id);
      if (vChapterLine == null) {
        break missingId;
      }

      id = R.id.v_frame;
      ConstraintLayout vFrame = ViewBindings.findChildViewById(rootView, id);
      if (vFrame == null) {
        break missingId;
      }

      id = R.id.v_hot_line;
      View vHotLine = ViewBindings.findChildViewById(rootView, id);
      if (vHotLine == null) {
        break missingId;
      }

      id = R.id.v_split_min;
      View vSplitMin = ViewBindings.findChildViewById(rootView, id);
      if (vSplitMin == null) {
        break missingId;
      }

      id = R.id.v_split_min_bottom;
      View vSplitMinBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSplitMinBottom == null) {
        break missingId;
      }

      id = R.id.v_split_sec;
      View vSplitSec = ViewBindings.findChildViewById(rootView, id);
      if (vSplitSec == null) {
        break missingId;
      }

      id = R.id.v_split_sec_bottom;
      View vSplitSecBottom = ViewBindings.findChildViewById(rootView, id);
      if (vSplitSecBottom == null) {
        break missingId;
      }

      id = R.id.v_suggest_line;
      View vSuggestLine = ViewBindings.findChildViewById(rootView, id);
      if (vSuggestLine == null) {
        break missingId;
      }

      id = R.id.v_topic_line;
      View vTopicLine = ViewBindings.findChildViewById(rootView, id);
      if (vTopicLine == null) {
        break missingId;
      }

      id = R.id.vp_detail;
      ViewPager2 vpDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpDetail == null) {
        break missingId;
      }

      id = R.id.vs_error;
      // The stub can only be found while it is still in the tree, so bind has to run before
      // vs_error is inflated for this lookup to return the stub.
      ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
      if (vsError == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly; many neighbours share
      // a type, so swapping two CustomTextView arguments would still compile but wire each field
      // to the other's view. binding_toolbar goes in where the raw toolbar view was found.
      return new ActivityComicsMultiDetailBinding((ConstraintLayout) rootView, bgBottom,
          centerSpace, clData, clHeader, clTitle, ibFavorite, ivAuthorAvatar, ivBanner,
          ivCloseFrame, llExpireTime, llGift, nestedScrollView, rvChapters, rvSuggestComics, rvTags,
          rvTopic, titleLine, binding_toolbar, tvAuthorName, tvCategory, tvChapterCount,
          tvComicsStatus, tvDescription, tvExpireTime, tvExpireTimeHour, tvExpireTimeMin,
          tvExpireTimeSec, tvFavoriteCount, tvFrameLabel, tvFrameName, tvGetFreeCard, tvGiftRank,
          tvHotCount, tvMore, tvName, tvPremium, tvRead, tvSuggestComics, tvTopicCount,
          tvTopicName, vBottom, vChapterLine, vFrame, vHotLine, vSplitMin, vSplitMinBottom, vSplitSec,
          vSplitSecBottom, vSuggestLine, vTopicLine, vpDetail, vsError);
    }
    // Reached only through a break, so id names the first view that was absent; getResourceName
    // gives the full package:type/name form, so the message points at the layout entry rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers of bind and inflate never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
