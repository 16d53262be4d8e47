/*
 * Binds the views of the R.layout.activity_detail hierarchy to typed, final fields, so callers can
 * reach each child without repeated lookups. Callers get an instance from either inflate overload,
 * which inflates the layout and passes its root to bind. They can also call bind directly on a
 * root that was inflated elsewhere. bind resolves every required child by id in a fixed order and
 * hands them all to the private constructor, which only stores them; no field changes afterward.
 * If any id has no matching view, no binding is built, and a NullPointerException naming the
 * missing resource id is thrown instead.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnonix.manga.R;
import com.elnonix.manga.view.ExpandableTextView;
import com.jalralin.libstyle.CustomTextView;

/**
 * Holds one reference per required child view plus the root, and keeps no other state. Instances
 * are created only by bind, because the constructor is private, so every public field is non-null
 * once a caller has a binding. Implementing ViewBinding lets generic code reach the root through
 * getRoot without knowing this concrete type.
 */
public final class ActivityDetailBinding implements ViewBinding {

    /**
     * Root of the inflated hierarchy, kept private and exposed through getRoot. Its type is
     * ConstraintLayout because bind casts the view it receives to that class, so a root of any
     * other class fails there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared first among the fields and assigned first in the constructor, yet it is the last
     * constructor parameter and the last child bind looks up. Field order, assignment order and
     * lookup order are independent of each other; only the constructor's parameter order must
     * match the argument list in bind.
     */
    @NonNull
    public final View toolbarBackground;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View bgBottom;

    @NonNull
    public final ConstraintLayout clData;

    @NonNull
    public final ConstraintLayout clWaitFree;

    /**
     * A ConstraintLayout Group draws nothing itself and applies its visibility and elevation to
     * the views it references. Toggling a group shows or hides those views together, and a
     * visibility set directly on one member can be overridden by the group at the next layout
     * pass.
     */
    @NonNull
    public final Group groupReadGoods;

    @NonNull
    public final Group groupTicket;

    @NonNull
    public final Group groupWaitFree;

    @NonNull
    public final AppCompatImageButton ibFavorite;

    @NonNull
    public final ImageView ivCloseFrame;

    @NonNull
    public final ImageView ivReadGoodsInfo;

    @NonNull
    public final ImageView ivTicketInfo;

    @NonNull
    public final ImageView ivWaitAccelerateCard;

    @NonNull
    public final ImageView ivWaitFreeInfo;

    @NonNull
    public final CollapsingToolbarLayout layoutCollapsingToolbar;

    /**
     * Declared as ConstraintLayout, unlike llGift and llIndicator, which are LinearLayout. Code
     * that casts this view or reads its LayoutParams must use the ConstraintLayout types.
     */
    @NonNull
    public final ConstraintLayout llExpireTime;

    @NonNull
    public final LinearLayout llGift;

    @NonNull
    public final LinearLayout llIndicator;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final ProgressBar pbWaitFree;

    /**
     * Declared as ImageView rather than ProgressBar, so the ProgressBar API used on pbWaitFree,
     * such as setProgress or setIndeterminate, is not available on this field.
     */
    @NonNull
    public final ImageView progress;

    /**
     * None of the four RecyclerView fields shows any items until a caller gives it an adapter, and
     * a LayoutManager unless the layout XML already names one. The binding sets neither.
     */
    @NonNull
    public final RecyclerView rvChapters;

    @NonNull
    public final RecyclerView rvSuggestComics;

    @NonNull
    public final RecyclerView rvTags;

    @NonNull
    public final RecyclerView rvTopic;

    @NonNull
    public final Space spaceTips;

    @NonNull
    public final View titleLine;

    @NonNull
    public final CustomTextView tvAuthorName;

    @NonNull
    public final CustomTextView tvChange;

    @NonNull
    public final CustomTextView tvComicsStatus;

    /**
     * The only text field of type ExpandableTextView; every other tv field is a CustomTextView, so
     * code that casts or loops over the text views as one type must handle this field separately.
     */
    @NonNull
    public final ExpandableTextView tvDescription;

    @NonNull
    public final CustomTextView tvDetailCategory;

    @NonNull
    public final CustomTextView tvExpireTime;

    /**
     * Hour, minute and second are held in three separate views, and nothing in this class formats
     * or splits a duration; whoever sets their text does that work.
     */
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
    public final CustomTextView tvPremium;

    @NonNull
    public final CustomTextView tvRead;

    @NonNull
    public final CustomTextView tvReadGoodsCount;

    @NonNull
    public final CustomTextView tvReadGoodsTips;

    @NonNull
    public final CustomTextView tvSubTitle;

    @NonNull
    public final CustomTextView tvSuggestComics;

    @NonNull
    public final CustomTextView tvTicketStatus;

    @NonNull
    public final CustomTextView tvTicketTime;

    @NonNull
    public final CustomTextView tvTitle;

    @NonNull
    public final CustomTextView tvTopicCount;

    @NonNull
    public final CustomTextView tvTopicName;

    @NonNull
    public final CustomTextView tvViewAll;

    @NonNull
    public final CustomTextView tvWaitAccelerateCardTips;

    @NonNull
    public final CustomTextView tvWaitFreeChapter;

    @NonNull
    public final CustomTextView tvWaitFreeStatus;

    @NonNull
    public final View vBottom;

    @NonNull
    public final View vChapter2Line;

    @NonNull
    public final View vChapterLine;

    @NonNull
    public final ConstraintLayout vFrame;

    @NonNull
    public final View vHotLine;

    @NonNull
    public final View vReadGoodsLine;

    @NonNull
    public final View vSplitMin;

    @NonNull
    public final View vSplitMinBottom;

    @NonNull
    public final View vSplitSec;

    @NonNull
    public final View vSplitSecBottom;

    @NonNull
    public final View vTicketLine;

    @NonNull
    public final View vTopicLine;

    @NonNull
    public final View vWaitFreeAnim;

    @NonNull
    public final View vWaitFreeLine;

    /**
     * A ViewPager2 shows no pages until an adapter is set on it, and the binding leaves it without
     * one.
     */
    @NonNull
    public final ViewPager2 vpDetailCover;

    /**
     * Holds the ViewStub itself, not the view it inflates. After ViewStub.inflate runs, the stub
     * removes itself from the hierarchy while this field still points at the detached stub, so the
     * inflated view must be taken from inflate's return value.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Only stores references and validates nothing, because bind has already checked each one for
     * null. Many parameters share a type (View, CustomTextView, ImageView, RecyclerView), so
     * swapping two of them in the call from bind would still compile and silently bind a field to
     * the wrong view. Keep this parameter list and bind's argument list in the same order.
     */
    private ActivityDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull View bgBottom,
            @NonNull ConstraintLayout clData, @NonNull ConstraintLayout clWaitFree,
            @NonNull Group groupReadGoods, @NonNull Group groupTicket,
            @NonNull Group groupWaitFree, @NonNull AppCompatImageButton ibFavorite,
            @NonNull ImageView ivCloseFrame, @NonNull ImageView ivReadGoodsInfo,
            @NonNull ImageView ivTicketInfo, @NonNull ImageView ivWaitAccelerateCard,
            @NonNull ImageView ivWaitFreeInfo,
            @NonNull CollapsingToolbarLayout layoutCollapsingToolbar,
            @NonNull ConstraintLayout llExpireTime, @NonNull LinearLayout llGift,
            @NonNull LinearLayout llIndicator, @NonNull NestedScrollView nestedScrollView,
            @NonNull ProgressBar pbWaitFree, @NonNull ImageView progress,
            @NonNull RecyclerView rvChapters, @NonNull RecyclerView rvSuggestComics,
            @NonNull RecyclerView rvTags, @NonNull RecyclerView rvTopic, @NonNull Space spaceTips,
            @NonNull View titleLine, @NonNull CustomTextView tvAuthorName,
            @NonNull CustomTextView tvChange, @NonNull CustomTextView tvComicsStatus,
            @NonNull ExpandableTextView tvDescription, @NonNull CustomTextView tvDetailCategory,
            @NonNull CustomTextView tvExpireTime, @NonNull CustomTextView tvExpireTimeHour,
            @NonNull CustomTextView tvExpireTimeMin, @NonNull CustomTextView tvExpireTimeSec,
            @NonNull CustomTextView tvFavoriteCount, @NonNull CustomTextView tvFrameLabel,
            @NonNull CustomTextView tvFrameName, @NonNull CustomTextView tvGetFreeCard,
            @NonNull CustomTextView tvGiftRank, @NonNull CustomTextView tvHotCount,
            @NonNull CustomTextView tvPremium, @NonNull CustomTextView tvRead,
            @NonNull CustomTextView tvReadGoodsCount, @NonNull CustomTextView tvReadGoodsTips,
            @NonNull CustomTextView tvSubTitle, @NonNull CustomTextView tvSuggestComics,
            @NonNull CustomTextView tvTicketStatus, @NonNull CustomTextView tvTicketTime,
            @NonNull CustomTextView tvTitle, @NonNull CustomTextView tvTopicCount,
            @NonNull CustomTextView tvTopicName, @NonNull CustomTextView tvViewAll,
            @NonNull CustomTextView tvWaitAccelerateCardTips,
            @NonNull CustomTextView tvWaitFreeChapter, @NonNull CustomTextView tvWaitFreeStatus,
            @NonNull View vBottom, @NonNull View vChapter2Line, @NonNull View vChapterLine,
            @NonNull ConstraintLayout vFrame, @NonNull View vHotLine,
            @NonNull View vReadGoodsLine, @NonNull View vSplitMin, @NonNull View vSplitMinBottom,
            @NonNull View vSplitSec, @NonNull View vSplitSecBottom, @NonNull View vTicketLine,
            @NonNull View vTopicLine, @NonNull View vWaitFreeAnim, @NonNull View vWaitFreeLine,
            @NonNull ViewPager2 vpDetailCover, @NonNull ViewStub vsError, @NonNull View toolbarBackground) {
        // Kept separate from the public fields so that the root is reached only through getRoot,
        // the accessor that ViewBinding requires.
        this.rootView = rootView;
        this.toolbarBackground = toolbarBackground;
        this.appBar = appBar;
        this.bgBottom = bgBottom;
        this.clData = clData;
        this.clWaitFree = clWaitFree;
        this.groupReadGoods = groupReadGoods;
        this.groupTicket = groupTicket;
        this.groupWaitFree = groupWaitFree;
        this.ibFavorite = ibFavorite;
        this.ivCloseFrame = ivCloseFrame;
        this.ivReadGoodsInfo = ivReadGoodsInfo;
        this.ivTicketInfo = ivTicketInfo;
        this.ivWaitAccelerateCard = ivWaitAccelerateCard;
        this.ivWaitFreeInfo = ivWaitFreeInfo;
        this.layoutCollapsingToolbar = layoutCollapsingToolbar;
        this.llExpireTime = llExpireTime;
        this.llGift = llGift;
        this.llIndicator = llIndicator;
        this.nestedScrollView = nestedScrollView;
        this.pbWaitFree = pbWaitFree;
        this.progress = progress;
        this.rvChapters = rvChapters;
        this.rvSuggestComics = rvSuggestComics;
        this.rvTags = rvTags;
        this.rvTopic = rvTopic;
        this.spaceTips = spaceTips;
        this.titleLine = titleLine;
        this.tvAuthorName = tvAuthorName;
        this.tvChange = tvChange;
        this.tvComicsStatus = tvComicsStatus;
        this.tvDescription = tvDescription;
        this.tvDetailCategory = tvDetailCategory;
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
        this.tvPremium = tvPremium;
        this.tvRead = tvRead;
        this.tvReadGoodsCount = tvReadGoodsCount;
        this.tvReadGoodsTips = tvReadGoodsTips;
        this.tvSubTitle = tvSubTitle;
        this.tvSuggestComics = tvSuggestComics;
        this.tvTicketStatus = tvTicketStatus;
        this.tvTicketTime = tvTicketTime;
        this.tvTitle = tvTitle;
        this.tvTopicCount = tvTopicCount;
        this.tvTopicName = tvTopicName;
        this.tvViewAll = tvViewAll;
        this.tvWaitAccelerateCardTips = tvWaitAccelerateCardTips;
        this.tvWaitFreeChapter = tvWaitFreeChapter;
        this.tvWaitFreeStatus = tvWaitFreeStatus;
        this.vBottom = vBottom;
        this.vChapter2Line = vChapter2Line;
        this.vChapterLine = vChapterLine;
        this.vFrame = vFrame;
        this.vHotLine = vHotLine;
        this.vReadGoodsLine = vReadGoodsLine;
        this.vSplitMin = vSplitMin;
        this.vSplitMinBottom = vSplitMinBottom;
        this.vSplitSec = vSplitSec;
        this.vSplitSecBottom = vSplitSecBottom;
        this.vTicketLine = vTicketLine;
        this.vTopicLine = vTopicLine;
        this.vWaitFreeAnim = vWaitFreeAnim;
        this.vWaitFreeLine = vWaitFreeLine;
        this.vpDetailCover = vpDetailCover;
        this.vsError = vsError;
    }

    /**
     * Returns the same root instance on every call. The covariant return type ConstraintLayout
     * spares callers the cast that the interface's View return type would need.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_ attributes have no parent LayoutParams to
     * be read into. The caller attaches the returned root itself, for example as an activity's
     * content view.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with false, so on this path the three-argument overload never
        // reaches addView.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With attachToParent true and a null
     * parent, parent.addView throws NullPointerException.
     */
    @NonNull
    public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false makes inflate return the layout's own root rather than
        // parent, which is the view bind needs. A non-null parent is still used to build the
        // root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_detail, parent, false);
        if (attachToParent) {
            // Adding the view by hand after inflation gives the same on-screen result as
            // attachToRoot true, while root keeps pointing at the inflated view instead of the
            // parent.
            parent.addView(root);
        }
        // bind runs after any attachment, so if a child is missing, the exception is thrown after
        // the root has already been added to parent.
        return bind(root);
    }

    /**
     * Accepts a root inflated anywhere, as long as it is a ConstraintLayout containing a view of
     * the expected class for each required id. It never returns null: either every child resolves
     * or it throws.
     */
    @NonNull
    public static ActivityDetailBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one ends the lookup
        // and its id is reported.
        int id;
        // Leaving this labeled block through break skips the return. Control then falls through to
        // the throw below, with id still holding the id whose lookup failed.
        missingId: {
            // id is assigned before each lookup so that, at any break, it names the view just
            // searched for. Removing one of these assignments would make the message blame the
            // previous view instead.
            id = R.id.app_bar;
            // findChildViewById infers its return type from the variable it is assigned to. A view
            // that has the right id but the wrong class therefore raises ClassCastException at
            // this assignment rather than taking the break path.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.bg_bottom;
            View bgBottom = ViewBindings.findChildViewById(rootView, id);
            if (bgBottom == null) {
                break missingId;
            }

            id = R.id.cl_data;
            ConstraintLayout clData = ViewBindings.findChildViewById(rootView, id);
            if (clData == null) {
                break missingId;
            }

            id = R.id.cl_wait_free;
            ConstraintLayout clWaitFree = ViewBindings.findChildViewById(rootView, id);
            if (clWaitFree == null) {
                break missingId;
            }

            // A Group is a View in the hierarchy, so it must be present under the root like any
            // visible child. A layout that drops the group element fails here even if the views it
            // referenced are still there.
            id = R.id.group_read_goods;
            Group groupReadGoods = ViewBindings.findChildViewById(rootView, id);
            if (groupReadGoods == null) {
                break missingId;
            }

            id = R.id.group_ticket;
            Group groupTicket = ViewBindings.findChildViewById(rootView, id);
            if (groupTicket == null) {
                break missingId;
            }

            id = R.id.group_wait_free;
            Group groupWaitFree = ViewBindings.findChildViewById(rootView, id);
            if (groupWaitFree == null) {
                break missingId;
            }

            id = R.id.ib_favorite;
            AppCompatImageButton ibFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ibFavorite == null) {
                break missingId;
            }

            id = R.id.iv_close_frame;
            ImageView ivCloseFrame = ViewBindings.findChildViewById(rootView, id);
            if (ivCloseFrame == null) {
                break missingId;
            }

            id = R.id.iv_read_goods_info;
            ImageView ivReadGoodsInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivReadGoodsInfo == null) {
                break missingId;
            }

            id = R.id.iv_ticket_info;
            ImageView ivTicketInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivTicketInfo == null) {
                break missingId;
            }

            id = R.id.iv_wait_accelerate_card;
            ImageView ivWaitAccelerateCard = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitAccelerateCard == null) {
                break missingId;
            }

            id = R.id.iv_wait_free_info;
            ImageView ivWaitFreeInfo = ViewBindings.findChildViewById(rootView, id);
            if (ivWaitFreeInfo == null) {
                break missingId;
            }

            id = R.id.layout_collapsing_toolbar;
            CollapsingToolbarLayout layoutCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (layoutCollapsingToolbar == null) {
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

            id = R.id.ll_indicator;
            LinearLayout llIndicator = ViewBindings.findChildViewById(rootView, id);
            if (llIndicator == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            // pbWaitFree is resolved as ProgressBar, while progress, resolved next, is an
            // ImageView. Each check passes only if the layout gives that view a compatible class.
            id = R.id.pb_wait_free;
            ProgressBar pbWaitFree = ViewBindings.findChildViewById(rootView, id);
            if (pbWaitFree == null) {
                break missingId;
            }

            id = R.id.progress;
            ImageView progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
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

            id = R.id.space_tips;
            Space spaceTips = ViewBindings.findChildViewById(rootView, id);
            if (spaceTips == null) {
                break missingId;
            }

            id = R.id.title_line;
            View titleLine = ViewBindings.findChildViewById(rootView, id);
            if (titleLine == null) {
                break missingId;
            }

            id = R.id.tv_author_name;
            CustomTextView tvAuthorName = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthorName == null) {
                break missingId;
            }

            id = R.id.tv_change;
            CustomTextView tvChange = ViewBindings.findChildViewById(rootView, id);
            if (tvChange == null) {
                break missingId;
            }

            id = R.id.tv_comics_status;
            CustomTextView tvComicsStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvComicsStatus == null) {
                break missingId;
            }

            // Resolved as ExpandableTextView. If the layout declares a plain text view at this id,
            // the assignment fails with ClassCastException instead of reporting a missing view.
            id = R.id.tv_description;
            ExpandableTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            id = R.id.tv_detail_category;
            CustomTextView tvDetailCategory = ViewBindings.findChildViewById(rootView, id);
            if (tvDetailCategory == null) {
                break missingId;
            }

            id = R.id.tv_expire_time;
            CustomTextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpireTime == null) {
                break missingId;
            }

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

            id = R.id.tv_read_goods_count;
            CustomTextView tvReadGoodsCount = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsCount == null) {
                break missingId;
            }

            id = R.id.tv_read_goods_tips;
            CustomTextView tvReadGoodsTips = ViewBindings.findChildViewById(rootView, id);
            if (tvReadGoodsTips == null) {
                break missingId;
            }

            id = R.id.tv_sub_title;
            CustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_suggest_comics;
            CustomTextView tvSuggestComics = ViewBindings.findChildViewById(rootView, id);
            if (tvSuggestComics == null) {
                break missingId;
            }

            id = R.id.tv_ticket_status;
            CustomTextView tvTicketStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketStatus == null) {
                break missingId;
            }

            id = R.id.tv_ticket_time;
            CustomTextView tvTicketTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTicketTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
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

            id = R.id.tv_view_all;
            CustomTextView tvViewAll = ViewBindings.findChildViewById(rootView, id);
            if (tvViewAll == null) {
                break missingId;
            }

            id = R.id.tv_wait_accelerate_card_tips;
            CustomTextView tvWaitAccelerateCardTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitAccelerateCardTips == null) {
                break missingId;
            }

            id = R.id.tv_wait_free_chapter;
            CustomTextView tvWaitFreeChapter = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitFreeChapter == null) {
                break missingId;
            }

            id = R.id.tv_wait_free_status;
            CustomTextView tvWaitFreeStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitFreeStatus == null) {
                break missingId;
            }

            id = R.id.v_bottom;
            View vBottom = ViewBindings.findChildViewById(rootView, id);
            if (vBottom == null) {
                break missingId;
            }

            id = R.id.v_chapter2_line;
            View vChapter2Line = ViewBindings.findChildViewById(rootView, id);
            if (vChapter2Line == null) {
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

            id = R.id.v_read_goods_line;
            View vReadGoodsLine = ViewBindings.findChildViewById(rootView, id);
            if (vReadGoodsLine == null) {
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

            id = R.id.v_ticket_line;
            View vTicketLine = ViewBindings.findChildViewById(rootView, id);
            if (vTicketLine == null) {
                break missingId;
            }

            id = R.id.v_topic_line;
            View vTopicLine = ViewBindings.findChildViewById(rootView, id);
            if (vTopicLine == null) {
                break missingId;
            }

            id = R.id.v_wait_free_anim;
            View vWaitFreeAnim = ViewBindings.findChildViewById(rootView, id);
            if (vWaitFreeAnim == null) {
                break missingId;
            }

            id = R.id.v_wait_free_line;
            View vWaitFreeLine = ViewBindings.findChildViewById(rootView, id);
            if (vWaitFreeLine == null) {
                break missingId;
            }

            id = R.id.vp_detail_cover;
            ViewPager2 vpDetailCover = ViewBindings.findChildViewById(rootView, id);
            if (vpDetailCover == null) {
                break missingId;
            }

            // Resolved as a ViewStub, so bind must run before the stub is inflated. Once inflate
            // has replaced the stub in the hierarchy, this lookup can no longer return it.
            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, id);
            if (vsError == null) {
                break missingId;
            }

            // Looked up last although its field is declared first. Reordering lookups changes only
            // which id is reported when several views are missing, since the first failure in this
            // order wins.
            id = R.id.toolbar_background;
            View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
            if (toolbarBackground == null) {
                break missingId;
            }
            // The root's class is checked only here: rootView must be a ConstraintLayout, or this
            // line throws ClassCastException after every child was already found. Arguments are
            // positional, so their order must track the constructor's parameter list exactly.
            return new ActivityDetailBinding((ConstraintLayout) rootView, appBar, bgBottom, clData,
                    clWaitFree, groupReadGoods, groupTicket, groupWaitFree, ibFavorite,
                    ivCloseFrame, ivReadGoodsInfo, ivTicketInfo, ivWaitAccelerateCard,
                    ivWaitFreeInfo, layoutCollapsingToolbar, llExpireTime, llGift, llIndicator,
                    nestedScrollView, pbWaitFree, progress, rvChapters, rvSuggestComics, rvTags,
                    rvTopic, spaceTips, titleLine, tvAuthorName, tvChange, tvComicsStatus,
                    tvDescription, tvDetailCategory, tvExpireTime, tvExpireTimeHour, tvExpireTimeMin,
                    tvExpireTimeSec, tvFavoriteCount, tvFrameLabel, tvFrameName, tvGetFreeCard,
                    tvGiftRank, tvHotCount, tvPremium, tvRead, tvReadGoodsCount, tvReadGoodsTips,
                    tvSubTitle, tvSuggestComics, tvTicketStatus, tvTicketTime, tvTitle, tvTopicCount,
                    tvTopicName, tvViewAll, tvWaitAccelerateCardTips, tvWaitFreeChapter,
                    tvWaitFreeStatus, vBottom, vChapter2Line, vChapterLine, vFrame, vHotLine,
                    vReadGoodsLine, vSplitMin, vSplitMinBottom, vSplitSec, vSplitSecBottom,
                    vTicketLine, vTopicLine, vWaitFreeAnim, vWaitFreeLine, vpDetailCover, vsError, toolbarBackground);
        }
        // Reached only through break missingId. The numeric id is turned into its full resource
        // name so the message says which view is absent. For example, a missing app_bar gives
        // "com.elnonix.manga:id/app_bar".
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here rather than returning null keeps the @NonNull contract of bind and of both
        // inflate overloads. A caller that wants to survive a layout mismatch has to catch this
        // exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
