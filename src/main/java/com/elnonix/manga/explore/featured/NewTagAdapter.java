/*
 * Shows up to nine new-user tag entries in a ranked list backed by an async diffing list. Each
 * bound row gets a cover image, a rank number with its own background for ranks 1 to 3, a one-time
 * exposure log keyed by event code, and a click action. The shared loggedKeys set, supplied by the
 * caller, stops a row from being logged again once its code is recorded.
 */
package com.elnonix.manga.explore.featured;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.Set;

import unnamed.AppUtils3;
import unnamed.AsyncListAdapter;
import unnamed.ClickAction2;
import unnamed.ComicUtils;
import unnamed.DrawableResourceIds;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.FragmentTabsHolder;
import unnamed.ImageControllerBuilder;
import unnamed.LayoutIds;
import unnamed.NewTagItemHolder;
import unnamed.OpcodeInvoker;
import unnamed.SectionBinding;
import kotlin.text.StringsKt;
import unnamed.UiUtils;
import unnamed.ViewFinder;
import unnamed.ViewIds2;
import unnamed.ViewUtils;

public final class NewTagAdapter extends AsyncListAdapter {

    /**
     * Receives taps from the rows.
     */
    public final FeaturedActionListener listener;

    /**
     * Event codes that have already been logged for exposure.
     */
    public final Set loggedKeys;

    public NewTagAdapter(FeaturedActionListener listener,
            Set loggedKeys) {
        super(new NewTagDiffCallback());
        this.listener = listener;
        this.loggedKeys = loggedKeys;
    }

    /**
     * Caps the visible rows at 9: a list of 12 shows 9, and a list of 4 shows 4.
     */
    @Override
    public final int getItemCount() {
        int resId;
        FragmentTabsHolder intrinsic = this.differ;
        if (intrinsic.currentList.size() > 9) {
            resId = 9;
        } else {
            resId = intrinsic.currentList.size();
        }

        return resId;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewTagItemHolder tagHolder = (NewTagItemHolder) holder;
        FeaturedViewModel.ModelNewTag item2 = (FeaturedViewModel.ModelNewTag) getItem(position);
        SectionBinding binding = tagHolder.binding;
        DraweeView coverView = (EventSimpleDraweeView) binding.coverView;
        MaterialTextView rankView = (MaterialTextView) binding.fingerView;
        String cover = item2.h;
        String tagTitle = item2.i;
        coverView.setAspectRatio(0.75F);
        // A null cover string is passed as "".
        ImageRequestBuilder requestBuilder = ViewUtils.newImageRequestBuilder(cover == null ? "" : cover, true);
        ImageControllerBuilder controllerBuilder = AppUtils3.getDraweeContext();
        // Passing the old controller lets the drawee reuse it when a holder is rebound.
        controllerBuilder.oldController = coverView.getController();
        controllerBuilder.imageRequest = requestBuilder.build();
        controllerBuilder.tapToRetryEnabled = false;
        coverView.setController(controllerBuilder.build());
        // Ranks are 1-based; position 0 gets event code suffix 1.
        int rank = position + 1;
        String eventCode = EventCodeKt.indexedCode(rank, "2.47.36.");
        String eventParams = ViewUtils.concat(ComicUtils.buildParamsWithPlaceholder(item2.getMangaId(), tagTitle),
                "|||p591=", item2.getTagName());
        EventSimpleDraweeView logView = (EventSimpleDraweeView) binding.coverView;
        logView.setEventLoged(new OpcodeInvoker(14, this, eventCode));
        // An exposure log is attached only if this code is not in loggedKeys and is not blank;
        // otherwise null clears any log left from a previous binding.
        logView.setLog(!this.loggedKeys.contains(eventCode) && !StringUtils2.isBlank(eventCode)
                ? new EventLog(3, eventCode, null, null, null, 0L, 0L, eventParams, 124, null)
                : null);
        ((CustomTextView) binding.labelView).setText(tagTitle);
        rankView.setText(String.valueOf(rank));
        // Positions 0, 1 and 2 each get their own rank background; every later position shares the
        // last one.
        if (position != 0) {
            if (position != 1) {
                if (position != 2) {
                    rankView.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_9999_round8);
                } else {
                    rankView.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_ffd1_round8);
                }
            } else {
                rankView.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_fa8c_round8);
            }
        } else {
            rankView.setBackgroundResource(DrawableResourceIds.bg_corners_ranking_ff3e_round8);
        }
        // The click action captures this row's item, event code and params at bind time.
        UiUtils.setClickCallback((ConstraintLayout) binding.root,
                new ClickAction2(15, this, item2, eventCode, eventParams));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutIds.item_featured_new_user_tags_item, parent, false);
        // id tracks the view being looked up, so when one is missing the failure message names the
        // first missing view; if the cover is found but the title is not, the message names
        // tv_main_title.
        int id = ViewIds2.iv_cover;
        EventSimpleDraweeView coverView = (EventSimpleDraweeView) ViewFinder.findById(id, view);
        if (coverView != null) {
            id = ViewIds2.tv_main_title;
            CustomTextView titleView = (CustomTextView) ViewFinder.findById(id, view);
            if (titleView != null) {
                id = ViewIds2.tv_rank;
                MaterialTextView rankView = (MaterialTextView) ViewFinder.findById(id, view);
                if (rankView != null) {
                    ConstraintLayout root = (ConstraintLayout) view;
                    SectionBinding binding = new SectionBinding(root, coverView, titleView, rankView, 7);
                    return new NewTagItemHolder(binding);
                }
            }
        }
        // Reached only when a required view is absent; it reports the resource name, and null is
        // returned after the call.
        ErrorLogger.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

}
