/*
 * Gives typed access to popup_comics_reader_wait_pay under a RelativeLayout root: two
 * ConstraintLayouts, an included toolbar bound as LayoutToolbarReaderBinding, an ImageView, a
 * ProgressBar, five TextViews and a plain View. inflate creates the tree and hands the root to
 * bind. bind looks up each id with findViewById in a fixed order and stops at the first one it
 * cannot find, throwing a NullPointerException with its resource name. The root is stored twice,
 * as rootView and as rlContainer, so both fields refer to the same RelativeLayout.
 */
package com.elnonix.manga.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.elnonix.manga.R;

/**
 * View binding for R.layout.popup_comics_reader_wait_pay (the reader's wait-for-free unlock popup):
 * one final field per view with an id, found once in bind.
 */
public final class PopupComicsReaderWaitPayBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clWaitCard;

    /**
     * Holds a binding for the included layout, not a View; the toolbar's views are reached through
     * this object.
     */
    @NonNull
    public final LayoutToolbarReaderBinding includeToolbar;

    @NonNull
    public final ImageView ivWaitIcon;

    @NonNull
    public final ProgressBar pbLoading;

    /**
     * The same object as rootView: bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout rlContainer;

    @NonNull
    public final TextView tvCardCount;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvWaitFree;

    @NonNull
    public final TextView tvWffTips;

    /**
     * Plain View, so a view of any class with id v_confirm passes bind.
     */
    @NonNull
    public final View vConfirm;

    private PopupComicsReaderWaitPayBinding(@NonNull RelativeLayout rootView,
            @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clWaitCard,
            @NonNull LayoutToolbarReaderBinding includeToolbar, @NonNull ImageView ivWaitIcon,
            @NonNull ProgressBar pbLoading, @NonNull RelativeLayout rlContainer,
            @NonNull TextView tvCardCount, @NonNull TextView tvContent, @NonNull TextView tvName,
            @NonNull TextView tvWaitFree, @NonNull TextView tvWffTips, @NonNull View vConfirm) {
        this.rootView = rootView;
        this.clContent = clContent;
        this.clWaitCard = clWaitCard;
        this.includeToolbar = includeToolbar;
        this.ivWaitIcon = ivWaitIcon;
        this.pbLoading = pbLoading;
        this.rlContainer = rlContainer;
        this.tvCardCount = tvCardCount;
        this.tvContent = tvContent;
        this.tvName = tvName;
        this.tvWaitFree = tvWaitFree;
        this.tvWffTips = tvWffTips;
        this.vConfirm = vConfirm;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupComicsReaderWaitPayBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params from its layout_ attributes; the
        // caller must attach it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupComicsReaderWaitPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the popup's root, which bind casts,
        // rather than parent.
        View root = inflater.inflate(R.layout.popup_comics_reader_wait_pay, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupComicsReaderWaitPayBinding bind(@NonNull View rootView) {
        // id is set before the block, so a failure of the first lookup names cl_content; each
        // later step reassigns it before searching.
        int id = R.id.cl_content;
        missing: {
            // findViewById searches rootView and all its descendants, rootView included.
            ConstraintLayout clContent = rootView.findViewById(id);
            if (clContent == null) break missing;
            id = R.id.cl_wait_card;
            ConstraintLayout clWaitCard = rootView.findViewById(id);
            if (clWaitCard == null) break missing;
            id = R.id.include_toolbar;
            View includeToolbar = rootView.findViewById(id);
            if (includeToolbar == null) break missing;
            // Only the include's presence is checked above. Its root then goes to
            // LayoutToolbarReaderBinding.bind, so anything that call throws leaves this bind
            // before the remaining views are searched.
            LayoutToolbarReaderBinding includeToolbarBinding = LayoutToolbarReaderBinding.bind(includeToolbar);
            id = R.id.iv_wait_icon;
            ImageView ivWaitIcon = rootView.findViewById(id);
            if (ivWaitIcon == null) break missing;
            id = R.id.pb_loading;
            ProgressBar pbLoading = rootView.findViewById(id);
            if (pbLoading == null) break missing;
            id = R.id.tv_card_count;
            TextView tvCardCount = rootView.findViewById(id);
            if (tvCardCount == null) break missing;
            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) break missing;
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) break missing;
            id = R.id.tv_wait_free;
            TextView tvWaitFree = rootView.findViewById(id);
            if (tvWaitFree == null) break missing;
            id = R.id.tv_wff_tips;
            TextView tvWffTips = rootView.findViewById(id);
            if (tvWffTips == null) break missing;
            id = R.id.v_confirm;
            View vConfirm = rootView.findViewById(id);
            // rl_container is never looked up; the root itself fills that field.
            if (vConfirm == null) break missing;
            // The cast throws ClassCastException if the root is not a RelativeLayout, but only
            // after every lookup has succeeded.
            RelativeLayout rlContainer = (RelativeLayout) rootView;
            return new PopupComicsReaderWaitPayBinding(rlContainer, clContent, clWaitCard,
                    includeToolbarBinding, ivWaitIcon, pbLoading, rlContainer, tvCardCount,
                    tvContent, tvName, tvWaitFree, tvWffTips, vConfirm);
        }
        // If tv_name is the first missing view, id was last set to R.id.tv_name and the message
        // ends in id/tv_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
