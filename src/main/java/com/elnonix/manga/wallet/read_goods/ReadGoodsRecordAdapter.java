/*
 * Shows read goods reward records in a RecyclerView. Type 1002 rows each bind one ReadGoods, and
 * type 1001 is used for every position while the list is empty, inflating the empty-record layout.
 * No items are reported until setData runs; after that the count is the number of records plus
 * one. loadFail undoes that first-load flag when there is nothing to show, and addData appends
 * pages with a range insert.
 */
package com.elnonix.manga.wallet.read_goods;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemTaskRecordDetailBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.view.EmptyViewHolder;

import ab.NumberFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kd.ReadGoods;

public final class ReadGoodsRecordAdapter extends BaseMoreAdapter {
    private final ArrayList<ReadGoods> mTaskRecordList = new ArrayList<>();
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * True before the first setData, and again after loadFail on an empty list; while it is true,
     * the adapter reports 0 items.
     */
    private boolean isInit = true;

    @Override
    public int getItemCount() {
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return mTaskRecordList.size();
    }

    @Override
    public int getItemType(int pos) {
        return 1002;
    }

    @Override
    public int getItemViewType(int position) {
        return getDataCount() == 0 ? 1001 : super.getItemViewType(position);
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(List<ReadGoods> data) {
        // Replaces any earlier records; an empty list here makes the next layout show the single
        // empty-state row.
        mTaskRecordList.clear();
        mTaskRecordList.addAll(data);
        isInit = false;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void loadFail() {
        // Only an empty list is reset. A failed first load therefore shows no rows instead of the
        // empty-state row, while records already shown stay visible after a failed later page.
        if (getDataCount() == 0) {
            isInit = true;
            notifyDataSetChanged();
        }
    }

    public final void addData(List<ReadGoods> data) {
        int lastPosition = getDataCount();
        mTaskRecordList.addAll(data);
        // Example: 8 records plus 4 new ones notifies positions 8 to 11.
        notifyItemRangeInserted(lastPosition, data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        // Tests for 1001 here, so any other type, including 1002, builds a record row.
        if (type == 1001) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
        } else {
            return new Holder(ItemTaskRecordDetailBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ReadGoods readGoods = mTaskRecordList.get(position);
            // A record with zero read goods is shown as a gems award, and otherwise as a read
            // goods amount; both use formatPrice with its second argument set to true.
            if (readGoods.getReadGoods() == 0) {
                ((Holder) holder).getBinding().tvAwardInfo.setText(holder.itemView.getContext().getString(
                        R.string.read_goods_record_gems,
                        NumberFormatter.Companion.formatPrice(readGoods.getGems(), true)));
            } else {
                ((Holder) holder).getBinding().tvAwardInfo.setText(holder.itemView.getContext().getString(
                        R.string.read_goods_record_amount,
                        NumberFormatter.Companion.formatPrice(readGoods.getReadGoods(), true)));
            }
            ((Holder) holder).getBinding().tvTime.setText(mFormat.format(new Date(readGoods.getTime())));
            // Expiry text shows only for a positive expire time. The else branch sets GONE
            // explicitly because a recycled holder may still be VISIBLE from an earlier record.
            if (readGoods.getExpireTime() > 0) {
                ((Holder) holder).getBinding().tvExpiresTime.setText(holder.itemView.getContext().getString(
                        R.string.expire_time,
                        mFormat.format(new Date(readGoods.getExpireTime()))
                ));
                ((Holder) holder).getBinding().tvExpiresTime.setVisibility(View.VISIBLE);
            } else {
                ((Holder) holder).getBinding().tvExpiresTime.setVisibility(View.GONE);
            }
            ((Holder) holder).getBinding().tvAwardDesc.setText(readGoods.getDescription());
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        private ItemTaskRecordDetailBinding binding;

        public Holder(ItemTaskRecordDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The read goods icon is set once per holder at creation, on the left side, so binding
            // does not repeat it.
            binding.tvAwardInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_read_goods_small, 0, 0, 0);
        }

        /**
         * Getter for [binding].
         */
        public final ItemTaskRecordDetailBinding getBinding() {
            return this.binding;
        }

        /**
         * Setter for [binding].
         */
        public final void setBinding(ItemTaskRecordDetailBinding binding) {
            this.binding = binding;
        }
    }
}
