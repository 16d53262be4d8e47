/*
 * Shows a user's claimed free titles as a paged list, with a one-time impression event and a click
 * callback for each row. The owner feeds pages through setData, which reveals the list, and
 * supplies loadListener so that a load-more request from the footer can fetch the next page. Each
 * row shows the cover, the name, up to two categories, the claim date and either the time left or
 * an expired notice. Both times come from the item's timestamps shifted by timeOffset. Row
 * impressions are deduplicated through loggedKeys, which a first page clears.
 */
package com.elnonix.manga.explore.free;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.ViewClickHelper;
import com.elnonix.manga.libbase.util.ImageLoader;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import unnamed.ComicUtils;
import unnamed.DialogBuilder;
import unnamed.ViewUtils;

/**
 * Load-more list of received free titles. Nothing is shown until hideItems is cleared; after that
 * there is one row per receive plus the footer, or the empty row when nothing was claimed.
 */
public final class FreeReceiveAdapter extends BaseMoreAdapter {
    public final ArrayList<FreeReceiveVM.ModelFreeReceive> receives = new ArrayList<>();
    /**
     * Added to the item's claim and expiry times before they are formatted or compared with
     * System.currentTimeMillis().
     */
    public long timeOffset;
    /**
     * Starts true, so getItemCount returns 0 and nothing appears before the first setData call,
     * not even the empty row.
     */
    public boolean hideItems = true;
    /** A tapped row: its event code, its event parameters and the book. */
    public Function3<String, String, FreeReceiveVM.ModelFreeReceive, Unit> listener;
    /** Called when the footer asks for the next page. */
    public kotlin.jvm.functions.Function0<Unit> loadListener;
    /**
     * Event keys whose impression was already logged. Keys are built from the row position, so
     * they only match the same rows until a first page replaces them.
     */
    public final ArrayList<String> loggedKeys = new ArrayList<>();
    public String sourcePage = "";
    public String sourceId = "";

    public FreeReceiveAdapter() {
        // loadMore just forwards to onLoadMore, so both entry points end in loadListener, and a
        // request does nothing while loadListener is null.
        setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                onLoadMore();
            }

            @Override
            public void onLoadMore() {
                if (loadListener != null) {
                    loadListener.invoke();
                }
            }
        });
    }

    /** A first page replaces the rows, a further page is appended. */
    public void setData(List<FreeReceiveVM.ModelFreeReceive> list, boolean firstPage) {
        // Clearing loggedKeys together with the rows lets the new rows at the same positions log
        // their impressions again.
        if (firstPage) {
            receives.clear();
            loggedKeys.clear();
        }
        receives.addAll(list);
        hideItems = false;
        notifyDataSetChanged();
    }

    @Override
    public int getDataViewType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return receives.size();
    }

    @Override
    public RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_free_receive, parent, false)) {
            };
        }
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_record_data_empty, parent, false)) {
        };
    }

    @Override
    public void bindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no receives the only item is the empty row (view type 1), which has nothing to
        // bind.
        if (receives.isEmpty()) {
            return;
        }
        FreeReceiveVM.ModelFreeReceive item = receives.get(position);
        View root = holder.itemView;
        Context context = root.getContext();
        EventSimpleDraweeView ivCover = root.findViewById(R.id.iv_cover);
        TextView tvLimitFree = root.findViewById(R.id.tv_limit_free);
        long expireTime = item.getExpireTimestamp();
        ImageLoader.loadImage(ivCover, item.getMangaCover(), ViewUtils.dpToPx(context, 94.0F), 0.75f, false);
        ((TextView) root.findViewById(R.id.tv_claim_time)).setText(context.getString(R.string.claim_at_date,
                DialogBuilder.formatDate(timeOffset + item.getUsageTime())));
        ((TextView) root.findViewById(R.id.tv_name)).setText(item.getMangaName());
        // At most the first two categories, "Romance / School".
        StringBuilder sb = new StringBuilder();
        List<String> tags = item.getMangaCategory();
        if (tags != null) {
            for (int i = 0; i < tags.size() && i <= 1; i++) {
                if (i > 0) {
                    sb.append(" / ");
                }
                sb.append(tags.get(i));
            }
        }
        ((TextView) root.findViewById(R.id.tv_label)).setText(sb);
        // An expiry exactly equal to now already counts as expired.
        if (timeOffset + expireTime <= System.currentTimeMillis()) {
            tvLimitFree.setTextColor(0xFF646464);
            tvLimitFree.setText(R.string.offer_expired);
        } else {
            tvLimitFree.setTextColor(0xFFFF5C5C);
            // The time left, rounded up to whole minutes: "05:07" for 5 h 7 min.
            int mins = (int) Math.ceil((expireTime + timeOffset - System.currentTimeMillis()) / 60000.0F);
            int hours = mins / 60;
            int minutes = mins % 60;
            String h = hours < 10 ? "0" + hours : String.valueOf(hours);
            String m = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
            tvLimitFree.setText(context.getString(item.isAdMode() ? R.string.free_receive_left_time2
                    : R.string.free_receive_left_time, h, m));
        }
        // The key depends only on the position. The callback given to setEventLoged adds it to
        // loggedKeys, and once it is present the cover gets a null log, so each position logs its
        // impression at most once until the next first page.
        String key = "2.91.1." + position;
        String params = ComicUtils.buildBasicParams(item.getMangaId(), item.getMangaName());
        ivCover.setEventLoged(() -> {
            if (!loggedKeys.contains(key)) {
                loggedKeys.add(key);
            }
            return Unit.INSTANCE;
        });
        ivCover.setLog(loggedKeys.contains(key) ? null : new EventLog(3, key, sourcePage, sourceId, null, 0, 0, params, 112, null));
        // The click passes on the same key and params as the impression log.
        ViewClickHelper.click(root, view -> {
            if (listener != null) {
                listener.invoke(key, params, item);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list reports view type 1, so createContentViewHolder inflates the empty-state
        // layout instead of a receive row.
        if (receives.size() == 0) return 1;
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // With zero receives this returns 1, and getItemViewType turns that single item into the
        // empty row.
        return hideItems ? 0 : receives.size() + 1;
    }
}
