/*
 * Shows a row of free-to-claim recommended titles, and draws each cell in one of three states:
 * claimable, claimed with a countdown, or sold out. Cells use an ItemFreeRecommendBinding built by
 * hand in onCreateViewHolder. Each bind sets up a once-per-key impression log and a
 * FreeRecommendClick, and both carry the same event key, params and status string. The claimed
 * countdown comes from lastRefreshTime combined with each item's free timestamp. updateItem swaps
 * a changed item into place and redraws its cell.
 */
package com.elnonix.manga.explore.free;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.beldelio.eventlog.EventLog;
import com.jalralin.libstyle.CustomTextView;
import com.elnonix.manga.R;
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView;

import java.util.ArrayList;

import unnamed.AndroidViewUtils;
import unnamed.AppContext;
import unnamed.ComicUtils;
import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.FreeRecommendViewHolder;
import com.elnonix.manga.libbase.util.ImageLoader;
import unnamed.ItemFreeRecommendBinding;
import kotlin.text.StringsKt;
import unnamed.ViewUtils;
import unnamed.UiUtils;

public final class FreeRecommendAdapter extends RecyclerView.Adapter {
    public final ArrayList<FreeVm.ModelFreeRecommend> recommendations = new ArrayList<>();
    /**
     * Impression keys that were already logged. No method of this class clears it, so each key
     * logs once for as long as the adapter keeps the list.
     */
    public final ArrayList<String> loggedKeys = new ArrayList<>();
    /**
     * Cover width for three cells across the screen after 64 dp of margins. For example, a 1080 px
     * screen where 64 dp is 192 px gives (1080 - 192) / 3 = 296 px. It is computed once, when the
     * adapter is created.
     */
    public final int itemWidth = (AndroidViewUtils.getScreenWidth(AppContext.get()) - AndroidViewUtils.dpToPx(AppContext.get(), 64.0F)) / 3;
    public FreeRecommendClickListener listener;
    /**
     * Base time in milliseconds for claimed countdowns: an item's free timestamp is treated as the
     * free duration counted from this moment.
     */
    public long lastRefreshTime;

    public FreeRecommendAdapter() {
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_recommend, parent, false);
        // Bind each child view by id; a missing one is reported with its resource name
        int id = R.id.cl_get;
        // id always holds the last id tried, so the report after the chain names the first view
        // that was not found. cl_get, cl_main, iv_flash, tv_gems and tv_get are only checked for
        // presence and are not kept in the binding.
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
            id = R.id.cl_main;
            if ((ConstraintLayout) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.iv_cover;
                EventSimpleDraweeView ivCover = (EventSimpleDraweeView) ViewBindings.findChildViewById(view, id);
                if (ivCover != null) {
                    id = R.id.iv_flash;
                    if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                        id = R.id.iv_received;
                        ImageView ivReceived = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (ivReceived != null) {
                            id = R.id.tv_error;
                            CustomTextView tvError = (CustomTextView) ViewBindings.findChildViewById(view, id);
                            if (tvError != null) {
                                id = R.id.tv_gems;
                                if ((CustomTextView) ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tv_get;
                                    if ((CustomTextView) ViewBindings.findChildViewById(view, id) != null) {
                                        id = R.id.tv_name;
                                        CustomTextView tvName = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                        if (tvName != null) {
                                            id = R.id.tv_tag;
                                            CustomTextView tvTag = (CustomTextView) ViewBindings.findChildViewById(view, id);
                                            if (tvTag != null) {
                                                ConstraintLayout layout = (ConstraintLayout) view;
                                                ItemFreeRecommendBinding binding = new ItemFreeRecommendBinding(layout,
                                                        ivCover, ivReceived, tvError, tvName, tvTag, 0);
                                                FreeRecommendViewHolder holder = new FreeRecommendViewHolder(layout);
                                                holder.binding = binding;
                                                return holder;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed: the error is reported and no holder is returned.
        ErrorLogger.reportError("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemFreeRecommendBinding binding = ((FreeRecommendViewHolder) holder).binding;
        // Every bind forces the cover to itemWidth, and that same width is passed to the image
        // loader.
        ViewGroup.LayoutParams lp = binding.ivCover.getLayoutParams();
        lp.width = itemWidth;
        EventSimpleDraweeView eSDVCover = binding.ivCover;
        eSDVCover.setLayoutParams(lp);

        FreeVm.ModelFreeRecommend item = recommendations.get(position);
        String cover = item.getCover();
        String tag = item.getTag();
        String name = item.getName();
        int stock = item.getStocks();
        ImageLoader.loadImage(eSDVCover, cover, lp.width, 0.75f, false);
        // The event key is built from the 1-based position, and both the impression log and the
        // click reuse it.
        String key = EventCodeKt.withPrefix(position + 1, "2.90.10.");
        String params = ComicUtils.buildAnalyticsParams(item.getBookId(), item.getName(), null, null, 0L, null, null, null, 252);

        // Status sent with events. Received takes precedence; otherwise stock at or below sales
        // volume counts as sold out, and anything else counts as unclaimed. For example, stock 10
        // with sales 10 gets the sold-out status.
        String row;
        if (item.isReceived()) {
            row = "已领取";
        } else if (stock <= item.getSalesVolume()) {
            row = "抢光了";
        } else {
            row = "未领取";
        }

        eSDVCover.setEventLoged(() -> {
            if (!loggedKeys.contains(key)) {
                loggedKeys.add(key);
            }
            return kotlin.Unit.INSTANCE;
        });
        EventLog eventLog = null;
        // A blank key, or one already in loggedKeys, leaves the cover without a log. The callback
        // given to setEventLoged adds the key to loggedKeys, so each key yields at most one log.
        if (!loggedKeys.contains(key) && !StringsKt.isBlank(key)) {
            eventLog = new EventLog(3, key, null, null, null, 0L, 0L, EventCodeKt.concat(params, "|||p614=", row, "|||p108=0"), 124, null);
        }
        eSDVCover.setLog(eventLog);
        // Holders are recycled, so the name colour and cover alpha that the sold-out and claimed
        // branches change are reset before every bind.
        binding.tvName.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_2121));
        binding.ivCover.setAlpha(1.0F);

        // Sold out applies only to items not yet received. A received item always takes the next
        // branch, even when sales are at or over stock.
        if (item.getSalesVolume() >= stock && !item.isReceived()) {
            binding.tvName.setText(name);
            binding.tvError.setVisibility(View.VISIBLE);
            binding.tvError.setText(R.string.none_left);
            binding.tvError.setBackgroundResource(R.drawable.bg_corners_c2c2_round_8);
            binding.tvError.setTextColor(holder.itemView.getContext().getColor(R.color.text_color_c2c2));
            binding.tvTag.setVisibility(View.GONE);
            binding.ivCover.setAlpha(0.6F);
            binding.ivReceived.setVisibility(View.VISIBLE);
            binding.ivReceived.setBackgroundResource(R.color.transparent);
            binding.ivReceived.setImageResource(R.drawable.ic_none_white);
        } else if (item.isReceived()) {
            binding.tvError.setVisibility(View.VISIBLE);
            binding.tvError.setText(R.string.read_now);
            binding.tvError.setBackgroundResource(R.drawable.bg_corners_fd57_round_8);
            binding.tvError.setTextColor(0xFFFD5757);
            binding.tvTag.setVisibility(View.GONE);
            binding.ivReceived.setVisibility(View.VISIBLE);
            binding.ivReceived.setBackgroundResource(R.drawable.bg_corners_black_a30_round8);
            binding.ivReceived.setImageResource(R.drawable.ic_free_limit);

            long curTime = System.currentTimeMillis();

            // The item is still free while less time than its free timestamp has passed since
            // lastRefreshTime.
            if (curTime - lastRefreshTime < item.getFreeTimestamp()) {
                // remaining free time in whole minutes, rounded up
                int timestamp = (int) (float) Math.ceil((float) Math.floor(
                        (item.getFreeTimestamp() + lastRefreshTime - System.currentTimeMillis()) / 1000.0F) / 60.0F);
                // Example: 3,661,500 ms left floors to 3,661 s, which is 61.02 minutes and rounds
                // up to 62, giving h 1 and m 2. The current time is read again here instead of
                // reusing curTime.
                int h = timestamp / 60;
                int m = timestamp % 60;
                String hour = h < 10 ? EventCodeKt.withPrefix(h, "0") : String.valueOf(h);
                String min = m < 10 ? EventCodeKt.withPrefix(m, "0") : String.valueOf(m);

                binding.tvName.setText(holder.itemView.getContext().getString(R.string.free_timestamp, ViewUtils.concat(hour, ":", min)));
                binding.tvName.setTextColor(0xFFFD5757);
            } else {
                binding.tvName.setText(holder.itemView.getContext().getString(R.string.free_expired));
                binding.tvName.setTextColor(0xFF999999);
            }
        } else {
            // Claimable: the tag badge shows only for a non-empty tag, and the received overlay is
            // hidden.
            binding.tvError.setVisibility(View.GONE);
            if (tag != null && tag.length() > 0) {
                binding.tvTag.setVisibility(View.VISIBLE);
                binding.tvTag.setText(tag);
            } else {
                binding.tvTag.setVisibility(View.GONE);
            }
            binding.tvName.setText(name);
            binding.ivReceived.setVisibility(View.GONE);
        }

        // The click handler gets the same key, params and status as the impression log.
        UiUtils.setClickCallback(binding.root, new FreeRecommendClick(item, this, key, params, row));
    }

    @Override
    public final int getItemCount() {
        return recommendations.size();
    }

    /**
     * Replaces the first entry with the same id and redraws only that row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateItem(FreeVm.ModelFreeRecommend item) {
        // A linear scan for the first item whose getId() equals the new item's id. index stays -1
        // when nothing matches.
        int index = -1;
        ArrayList<FreeVm.ModelFreeRecommend> list = recommendations;
        int i = 0;
        for (Object recommend : list) {
            if (((FreeVm.ModelFreeRecommend) recommend).getId() == item.getId()) {
                index = i;
                break;
            }
            i++;
        }
        if (index >= 0) {
            list.set(index, item);
            notifyItemChanged(index);
            return;
        }
        // No matching id: the list is left unchanged and everything is redrawn.
        notifyDataSetChanged();
    }
}
