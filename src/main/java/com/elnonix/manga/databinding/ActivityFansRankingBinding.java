/*
 * Gives typed access to the views of the activity_fans_ranking layout. inflate builds the view
 * tree, adds it to a parent if asked, and hands the root to bind. bind looks up each required
 * child by id in field order and, once every one is found, passes them with the root to the
 * private constructor. The first absent id stops the lookups and becomes a NullPointerException
 * naming it, so no field of a binding is ever null. The fields are final, so a binding keeps
 * pointing at the same views for its whole life.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnonix.manga.R;
import com.jalralin.libstyle.CustomTextView;

public final class ActivityFansRankingBinding implements ViewBinding {

    /**
     * Holds the view bind received, cast to LinearLayout. The layout's top view must be a
     * LinearLayout, or bind fails with ClassCastException after every child lookup has already
     * succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * This field and every public field below are non-null by construction, since bind throws
     * rather than pass a missing view to the constructor, so callers need no null checks.
     */
    @NonNull
    public final ConstraintLayout clFansContent;

    @NonNull
    public final SimpleDraweeView ivAvatar;

    @NonNull
    public final ImageView ivGift;

    @NonNull
    public final SimpleDraweeView ivIcon;

    @NonNull
    public final ImageView ivRanking;

    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final ConstraintLayout rlMyRank;

    @NonNull
    public final RecyclerView rvFans;

    @NonNull
    public final SmartRefreshLayout srlFans;

    @NonNull
    public final CustomTextView tvContent;

    @NonNull
    public final CustomTextView tvName;

    @NonNull
    public final CustomTextView tvNickname;

    @NonNull
    public final CustomTextView tvPrevious;

    @NonNull
    public final CustomTextView tvRank;

    @NonNull
    public final CustomTextView tvSortIndex;

    @NonNull
    public final CustomTextView tvUserRank;

    /**
     * Refers to the ViewStub itself. Once the stub is inflated it replaces itself in its parent,
     * so this field no longer points at a view in the tree, and the inflated view has to be taken
     * from the value ViewStub.inflate returns.
     */
    @NonNull
    public final ViewStub vsError;

    /**
     * Only stores references. bind is its one caller, so every argument arrives already looked up
     * and checked for null.
     */
    private ActivityFansRankingBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clFansContent, @NonNull SimpleDraweeView ivAvatar,
            @NonNull ImageView ivGift, @NonNull SimpleDraweeView ivIcon,
            @NonNull ImageView ivRanking, @NonNull RelativeLayout rlContainer,
            @NonNull ConstraintLayout rlMyRank, @NonNull RecyclerView rvFans,
            @NonNull SmartRefreshLayout srlFans, @NonNull CustomTextView tvContent,
            @NonNull CustomTextView tvName, @NonNull CustomTextView tvNickname,
            @NonNull CustomTextView tvPrevious, @NonNull CustomTextView tvRank,
            @NonNull CustomTextView tvSortIndex, @NonNull CustomTextView tvUserRank,
            @NonNull ViewStub vsError) {
        this.rootView = rootView;
        this.clFansContent = clFansContent;
        this.ivAvatar = ivAvatar;
        this.ivGift = ivGift;
        this.ivIcon = ivIcon;
        this.ivRanking = ivRanking;
        this.rlContainer = rlContainer;
        this.rlMyRank = rlMyRank;
        this.rvFans = rvFans;
        this.srlFans = srlFans;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvNickname = tvNickname;
        this.tvPrevious = tvPrevious;
        this.tvRank = tvRank;
        this.tvSortIndex = tvSortIndex;
        this.tvUserRank = tvUserRank;
        this.vsError = vsError;
    }

    /**
     * Returns the same LinearLayout on every call: the top of the inflated tree, and the view a
     * caller must attach itself after inflating without a parent.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have no parent LayoutParams to
     * resolve against.
     */
    @NonNull
    public static ActivityFansRankingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFansRankingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that the inflater returns the layout's own root and
        // not parent. parent is still used to build matching LayoutParams.
        View root = inflater.inflate(R.layout.activity_fans_ranking, parent, false);
        // A true flag with a null parent fails here with NullPointerException. The view is added
        // before bind runs, so if bind then throws, the root stays attached to parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a view inflated elsewhere, as long as its descendants carry every required id.
     * Lookups run in field order, from cl_fans_content to vs_error.
     */
    @NonNull
    public static ActivityFansRankingBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.cl_fans_content;
            ConstraintLayout clFansContent = ViewBindings.findChildViewById(rootView, R.id.cl_fans_content);
            if (clFansContent == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            SimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, R.id.iv_avatar);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            ImageView ivGift = ViewBindings.findChildViewById(rootView, R.id.iv_gift);
            // Example: if iv_gift is absent, the first two lookups succeed, id is left as
            // R.id.iv_gift, and this break skips the return, so no later id is searched.
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.iv_icon;
            SimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.iv_ranking;
            ImageView ivRanking = ViewBindings.findChildViewById(rootView, R.id.iv_ranking);
            if (ivRanking == null) {
                break missingId;
            }

            id = R.id.rl_container;
            RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, R.id.rl_container);
            if (rlContainer == null) {
                break missingId;
            }

            id = R.id.rl_my_rank;
            ConstraintLayout rlMyRank = ViewBindings.findChildViewById(rootView, R.id.rl_my_rank);
            if (rlMyRank == null) {
                break missingId;
            }

            id = R.id.rv_fans;
            RecyclerView rvFans = ViewBindings.findChildViewById(rootView, R.id.rv_fans);
            if (rvFans == null) {
                break missingId;
            }

            id = R.id.srl_fans;
            SmartRefreshLayout srlFans = ViewBindings.findChildViewById(rootView, R.id.srl_fans);
            if (srlFans == null) {
                break missingId;
            }

            id = R.id.tv_content;
            CustomTextView tvContent = ViewBindings.findChildViewById(rootView, R.id.tv_content);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_name;
            CustomTextView tvName = ViewBindings.findChildViewById(rootView, R.id.tv_name);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_nickname;
            CustomTextView tvNickname = ViewBindings.findChildViewById(rootView, R.id.tv_nickname);
            if (tvNickname == null) {
                break missingId;
            }

            id = R.id.tv_previous;
            CustomTextView tvPrevious = ViewBindings.findChildViewById(rootView, R.id.tv_previous);
            if (tvPrevious == null) {
                break missingId;
            }

            id = R.id.tv_rank;
            CustomTextView tvRank = ViewBindings.findChildViewById(rootView, R.id.tv_rank);
            if (tvRank == null) {
                break missingId;
            }

            id = R.id.tv_sort_index;
            CustomTextView tvSortIndex = ViewBindings.findChildViewById(rootView, R.id.tv_sort_index);
            if (tvSortIndex == null) {
                break missingId;
            }

            id = R.id.tv_user_rank;
            CustomTextView tvUserRank = ViewBindings.findChildViewById(rootView, R.id.tv_user_rank);
            if (tvUserRank == null) {
                break missingId;
            }

            id = R.id.vs_error;
            ViewStub vsError = ViewBindings.findChildViewById(rootView, R.id.vs_error);
            if (vsError == null) {
                break missingId;
            }

            // Reached only when all seventeen lookups returned non-null. The root cast is the last
            // check.
            return new ActivityFansRankingBinding((LinearLayout) rootView, clFansContent, ivAvatar,
                    ivGift, ivIcon, ivRanking, rlContainer, rlMyRank, rvFans, srlFans, tvContent,
                    tvName, tvNickname, tvPrevious, tvRank, tvSortIndex, tvUserRank, vsError);
        }
        // Reached only through a break. id still holds the failed lookup's id, so the message
        // gives its full name, for example "com.elnonix.manga:id/rv_fans".
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported by exception, not by a null return, which keeps the @NonNull
        // contract of bind and of both inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
