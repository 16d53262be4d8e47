/*
 * Shows a paged fan ranking, with avatar, nickname, gifted score and place in each row. setData
 * replaces the list and ends the initial state, addData appends and notifies just the new range,
 * and clear empties the list. Until the first setData, getItemCount reports zero rows; after it,
 * the count is the fans plus one extra row. With no fans every view type is 1001, and
 * onCreateHolder builds the empty-state holder for any type other than 1002. The bottom row uses
 * BottomHolder, which hides its end text when bound.
 */
package com.elnonix.manga.reward_gift;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFansRankingBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;

import java.util.ArrayList;
import java.util.List;

import ab.NumberFormatter;

import com.elnonix.manga.libbase.util.ImageLoader;

public final class FansRankingAdapter extends BaseMoreAdapter {

    public static final class RankingHolder extends RecyclerView.ViewHolder {

        public final ItemFansRankingBinding binding;

        public RankingHolder(ItemFansRankingBinding itemFansRankingBinding) {
            super(itemFansRankingBinding.getRoot());
            this.binding = itemFansRankingBinding;
        }
    }

    private final List<ModelFansInfo> fansList = new ArrayList<>();

    private boolean isInit = true;

    @SuppressLint({"SetTextI18n"})
    private final void initHolder(RankingHolder rankingHolder, int position) {
        ModelFansInfo fanEntry = this.fansList.get(position);
        rankingHolder.binding.tvNickname.setText(fanEntry.getNickName());
        // The avatar size is 32dp converted to pixels and rounded: at density 3.0 this gives 32 *
        // 3 + 0.5 = 96.5, cast to 96.
        ImageLoader.load(rankingHolder.binding.ivAvatar, fanEntry.getCover(), (int) ((rankingHolder.itemView.getResources().getDisplayMetrics().density * 32.0f) + 0.5f), 1f, true);
        // The score goes through NumberFormatter before being placed into the fans_gifted string.
        rankingHolder.binding.tvGifted.setText(rankingHolder.itemView.getContext().getString(R.string.fans_gifted, new Object[]{NumberFormatter.format(fanEntry.getScore())}));
        // The first three places show a medal image instead of the number
        if (position > 2) {
            rankingHolder.binding.ivRank.setVisibility(View.GONE);
            rankingHolder.binding.tvRank.setVisibility(View.VISIBLE);
            // Places are 1-based, so position 3 shows 4.
            rankingHolder.binding.tvRank.setText(String.valueOf(position + 1));
            return;
        }
        // Both visibilities are set on each bind because a recycled holder may still carry the
        // state of another place.
        rankingHolder.binding.ivRank.setVisibility(View.VISIBLE);
        rankingHolder.binding.tvRank.setVisibility(View.GONE);
        // Position 0 gets the first medal, 1 the second, and 2, the only value left after the
        // check above, the third.
        if (position == 0) {
            rankingHolder.binding.ivRank.setImageResource(R.drawable.ic_fans_rank_1);
        } else if (position != 1) {
            rankingHolder.binding.ivRank.setImageResource(R.drawable.ic_fans_rank_3);
        } else {
            rankingHolder.binding.ivRank.setImageResource(R.drawable.ic_fans_rank_2);
        }
    }

    public final void addData(List<ModelFansInfo> list) {
        // curSize is read before appending so the notified range starts at the old end.
        int curSize = getDataCount();
        this.fansList.addAll(list);
        notifyItemRangeInserted(curSize, list.size());
    }

    @Override
    public BaseMoreAdapter.BottomViewHolder bottomViewHolder(ViewGroup parent) {
        return new BottomHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom, parent, false));
    }

    /**
     * isInit is left as it is, so after setData has run once, clearing leaves a single row that is
     * the empty state.
     */
    public final void clear() {
        this.fansList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof RankingHolder) {
            initHolder((RankingHolder) viewHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        if (viewType == 1002) {
            ItemFansRankingBinding bind = ItemFansRankingBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans_ranking, parent, false));
            return new RankingHolder(bind);
        }
        // Every view type other than 1002 ends up here, including the 1001 used when the list is
        // empty.
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
        return new EmptyHolder(emptyBinding);
    }

    public final void setData(List<ModelFansInfo> list) {
        // Clearing isInit first means an empty result still yields the single empty-state row.
        this.isInit = false;
        this.fansList.clear();
        this.fansList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.fansList.size();
    }

    @Override
    public int getItemCount() {
        return this.isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemType(int position) {
        return 1002;
    }

    @Override
    public int getItemViewType(int position) {
        return getDataCount() == 0 ? 1001 : super.getItemViewType(position);
    }

    public static final class BottomHolder extends BottomViewHolder {

        public final TextView tvEnd;

        public BottomHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_end);
            this.tvEnd = (TextView) findViewById;
        }

        @Override
        public final void bindValue() {
            this.tvEnd.setVisibility(View.GONE);
        }
    }

    /**
     * The shared empty layout gets the fans icon and text once, at creation, so binding has
     * nothing to do for this holder.
     */
    public static final class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(LayoutRecordDataEmptyBinding layoutRecordDataEmptyBinding) {
            super(layoutRecordDataEmptyBinding.getRoot());
            layoutRecordDataEmptyBinding.ivIcon.setImageResource(R.drawable.ic_fans_empty);
            layoutRecordDataEmptyBinding.tvTitle.setText(R.string.fans_null);
        }
    }
}
