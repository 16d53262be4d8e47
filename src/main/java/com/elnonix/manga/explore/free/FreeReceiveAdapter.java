package com.elnonix.manga.explore.free;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;

import unnamed.AndroidViewUtils;
import unnamed.ClickAction2;
import unnamed.ColorIds;
import unnamed.ComicUtils;
import unnamed.DialogBuilder;
import unnamed.DrawableResourceIds;
import com.elnonix.manga.libbase.view.EmptyViewHolder;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.EventLoggedAction;
import unnamed.FreeReceiveViewHolder;
import com.elnonix.manga.libbase.util.ImageLoader;
import unnamed.ItemSearchRecommendBinding;
import unnamed.LayoutIds;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import kotlin.collections.CollectionsKt;
import unnamed.LoadMoreAdapter;
import unnamed.StringResourceIds;
import unnamed.UiUtils;
import unnamed.ViewFinder;
import unnamed.ViewIds2;

/**
 * Load-more list of received free titles. Nothing is shown until hideItems is cleared; after that
 * there is one row per receive plus one extra position.
 */
public final class FreeReceiveAdapter extends LoadMoreAdapter {
    public final ArrayList<FreeReceiveVM.ModelFreeReceive> receives = new ArrayList<>();
    /**
     * Added to the item's claimTime and expireTime before they are formatted or compared with
     * System.currentTimeMillis().
     */
    public long timeOffset;
    /**
     * While true, getItemCount() returns 0 and the list renders nothing, not even the empty view.
     */
    public boolean hideItems = true;

    public VodPlayerReuseHandler listener;

    /**
     * Exposure keys that are already logged. A key in this list gets no EventLog on rebind, so it
     * is not logged again.
     */
    public final ArrayList<String> loggedKeys = new ArrayList<>();
    public String sourcePage = "";
    public String sourceId = "";

    public FreeReceiveAdapter() {
    }

    @Override
    public final int getDataViewType(int position) {
        // Every data row uses view type 0. Type 1, the empty layout, comes only from
        // getItemViewType when receives is empty.
        return 0;
    }

    @Override
    public final int getDataCount() {
        return receives.size();
    }

    @Override
    public final RecyclerView.ViewHolder createDataHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 falls through to the empty-state layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_free_receive, parent, false);
            // Bind each child view by id; a missing one is reported with its resource name
            int id = ViewIds2.bg;
            if (ViewFinder.findChildViewById(id, view) != null) {
                id = ViewIds2.iv_cover;
                EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewFinder.findChildViewById(id, view);
                if (ivCover != null) {
                    id = ViewIds2.space_bottom;
                    if ((Space) ViewFinder.findChildViewById(id, view) != null) {
                        id = ViewIds2.tv_claim_time;
                        CustomTextView tvClaimTime = (CustomTextView) ViewFinder.findChildViewById(id, view);
                        if (tvClaimTime != null) {
                            id = ViewIds2.tv_label;
                            CustomTextView tvLabel = (CustomTextView) ViewFinder.findChildViewById(id, view);
                            if (tvLabel != null) {
                                id = ViewIds2.tv_limit_free;
                                CustomTextView tvLimitFree = (CustomTextView) ViewFinder.findChildViewById(id, view);
                                if (tvLimitFree != null) {
                                    id = ViewIds2.tv_name;
                                    CustomTextView tvName = (CustomTextView) ViewFinder.findChildViewById(id, view);
                                    if (tvName != null) {
                                        id = ViewIds2.tv_read;
                                        if ((EventTextView) ViewFinder.findChildViewById(id, view) != null) {
                                            ConstraintLayout layout = (ConstraintLayout) view;
                                            ItemSearchRecommendBinding binding = new ItemSearchRecommendBinding(layout,
                                                    ivCover, tvClaimTime, tvLabel, tvLimitFree, tvName, 0);
                                            return new FreeReceiveViewHolder(binding);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // After reporting, the method returns null as the holder.
            ErrorLogger.reportError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return null;
        }
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.layout_record_data_empty, parent, false));
        return new EmptyViewHolder(emptyBinding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FreeReceiveViewHolder) {
            FreeReceiveVM.ModelFreeReceive item = receives.get(position);
            ItemSearchRecommendBinding pb = ((FreeReceiveViewHolder) holder).binding;
            EventSimpleDraweeView eSDVCover = pb.ivCover;
            CustomTextView ctv = pb.tvLimitFree;
            View root = pb.root;
            long expireTime = item.expireTime;
            Context context = root.getContext();
            // Decoded at 94dp wide with a 0.75 aspect ratio.
            ImageLoader.loadImage(eSDVCover, item.cover, AndroidViewUtils.dpToPx(context, 94.0F), 0.75f, false);
            pb.tvClaimTime.setText(root.getContext().getString(StringResourceIds.claim_at_date,
                    DialogBuilder.formatDate(timeOffset + item.claimTime)));
            pb.tvName.setText(item.name);
            StringBuilder sb = new StringBuilder();
            Iterable<?> tags = item.tags;
            if (tags != null) {
                int i = 0;
                for (Object item1 : tags) {
                    int next = i + 1;
                    // i can only go negative if the int index overflows.
                    if (i < 0) {
                        ListUtils.throwIndexOverflow();
                        throw null;
                    }
                    String tag = (String) item1;
                    // only the first two tags are shown
                    if (i <= 1) {
                        if (i > 0) {
                            sb.append(" / ");
                        }
                        sb.append(tag);
                    }
                    i = next;
                }
            }
            pb.tvLabel.setText(sb);

            // The offer counts as expired once the shifted expiry time is at or before now,
            // including exactly equal.
            if (timeOffset + expireTime <= System.currentTimeMillis()) {
                ctv.setBackgroundResource(DrawableResourceIds.corners_black_a04_round4);
                ctv.setTextColor(root.getContext().getColor(ColorIds.text_color_6464));
                ctv.setText(StringResourceIds.offer_expired);
            } else {
                ctv.setBackgroundResource(DrawableResourceIds.bg_corners_fcec_round4);
                ctv.setTextColor(root.getContext().getColor(ColorIds.red_ff5c));

                // Remaining time in whole minutes, rounded up. For example, 3,660,001 ms left
                // gives 61.00002, which rounds to 62 minutes and shows "01" and "02". Hours are
                // not capped, so 100 hours shows "100".
                int mins = (int) (float) Math.ceil((expireTime + timeOffset - System.currentTimeMillis()) / 60000.0F);
                int hours = mins / 60;
                int minutes = mins % 60;
                // Hours and minutes below 10 get a leading "0" so both parts are two digits.
                String h = hours < 10 ? EventCodeKt.withPrefix(hours, "0") : String.valueOf(hours);
                String m = minutes < 10 ? EventCodeKt.withPrefix(minutes, "0") : String.valueOf(minutes);
                ctv.setText(root.getContext().getString(item.useLeftTime2 ? StringResourceIds.free_receive_left_time2
                        : StringResourceIds.free_receive_left_time, h, m));
            }


            String key = EventCodeKt.withPrefix(position, "2.91.1.");
            String params = ComicUtils.buildEventParams(item.mangaId, item.name, null, null, 0, null, null, null, 252);
            EventSimpleDraweeView eSDVCover2 = pb.ivCover;
            eSDVCover2.setEventLoged(new EventLoggedAction(24, this, key));
            EventLog eventLog = null;
            // A null log is set when the key is already logged, which also clears any log left on
            // a recycled cover view.
            if (!loggedKeys.contains(key)) {
                eventLog = new EventLog(3, key, sourcePage, sourceId, null, 0, 0, params, 112, null);
            }
            eSDVCover2.setLog(eventLog);

            UiUtils.setClickCallback(root, new ClickAction2(21, this, item, key, params));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With no receives, the single extra position renders the empty-state layout. Otherwise
        // the parent class decides the type.
        if (receives.size() == 0) return 1;
        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        // The +1 is the extra position after the data rows. When receives is empty it shows the
        // empty layout.
        return hideItems ? 0 : receives.size() + 1;
    }
}
