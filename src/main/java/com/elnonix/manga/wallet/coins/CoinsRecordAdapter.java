/*
 * Shows coin income records, each with an amount, the record time, an optional expiry line and a
 * description. The adapter stays at zero rows until setData, then shows the records plus one extra
 * row, which becomes the empty layout when there are none; addData appends pages, and loadFail
 * returns a still-empty list to the zero-row state. Every time on a row comes from one shared
 * formatter.
 */
package com.elnonix.manga.wallet.coins;

import ab.NumberFormatter;

import ac.CoinRecord;
import ac.CoinRecordInfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.view.EmptyViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CoinsRecordAdapter extends BaseMoreAdapter {
    /**
     * Zero-row state; cleared by setData and set again by loadFail when no record has loaded.
     */
    private boolean isInit = true;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private final ArrayList<CoinRecord> mTaskRecordList = new ArrayList<>();

    public static final class Holder extends RecyclerView.ViewHolder {

        private final TextView tvDesc;

        private final TextView tvInfo;
        private final TextView tvTime;
        private final TextView tvExpires;

        public final TextView getTvDesc() {
            return this.tvDesc;
        }

        public final TextView getTvExpires() {
            return this.tvExpires;
        }

        public final TextView getTvInfo() {
            return this.tvInfo;
        }

        public final TextView getTvTime() {
            return this.tvTime;
        }

        public Holder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_award_info);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_award_info)");
            this.tvInfo = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_award_desc);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_award_desc)");
            this.tvDesc = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_expires_time);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_expires_time)");
            this.tvExpires = (TextView) findViewById4;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 4 records give 5 rows, and an empty loaded list gives 1.
        return this.isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return this.mTaskRecordList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // With no records every position is the 1001 empty type; otherwise the base class decides.
        return getDataCount() == 0 ? 1001 : super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any type other than 1001 gets a record row, so the 1002 data type lands here.
        if (i != 1001) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_award_record_detail, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026rd_detail, parent, false)");
            return new Holder(inflate);
        }
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf\u2026ata_empty, parent, false)");
        return new EmptyViewHolder(inflate2);
    }

    @Override
    public int getItemType(int i) {
        // 1002 marks a data row, kept apart from the empty type 1001.
        return 1002;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only record rows are bound; the empty view is left as inflated.
        if (holder instanceof Holder) {
            CoinRecord coinRecord = this.mTaskRecordList.get(i);
            Intrinsics.checkNotNullExpressionValue(coinRecord, "mTaskRecordList[position]");
            CoinRecord coinRecord2 = coinRecord;
            // Types 2 and 4 label the amount with coins_goods_value and every other type with
            // task_coins; both format giftGoods the same way.
            if (coinRecord2.getType() == 2 || coinRecord2.getType() == 4) {
                ((Holder) holder).getTvInfo().setText(holder.itemView.getContext().getString(R.string.coins_goods_value, NumberFormatter.Companion.format(coinRecord2.getGiftGoods(), true)));
            } else {
                ((Holder) holder).getTvInfo().setText(holder.itemView.getContext().getString(R.string.task_coins, NumberFormatter.Companion.format(coinRecord2.getGiftGoods(), true)));
            }
            ((Holder) holder).getTvTime().setText(this.mFormat.format(new Date(coinRecord2.getTime())));
            // Defaults the expiry to 0 when info is missing.
            long j = 0;
            CoinRecordInfo expiresInfo = coinRecord2.getInfo();
            // The expiry line shows only for a positive expiry time; 0, a negative value or
            // missing info hides it, and setting GONE here also clears an expiry left on a
            // recycled holder.
            if ((expiresInfo == null ? 0L : expiresInfo.getExpiresTime()) > 0) {
                TextView tvExpires = ((Holder) holder).getTvExpires();
                Context context = holder.itemView.getContext();
                SimpleDateFormat simpleDateFormat = this.mFormat;
                CoinRecordInfo info = coinRecord2.getInfo();
                if (info != null) {
                    j = info.getExpiresTime();
                }
                // The formatted expiry date fills the expired_in text.
                tvExpires.setText(context.getString(R.string.expired_in, simpleDateFormat.format(new Date(j))));
                ((Holder) holder).getTvExpires().setVisibility(0);
            } else {
                ((Holder) holder).getTvExpires().setVisibility(8);
            }
            ((Holder) holder).getTvDesc().setText(coinRecord2.getDesc());
        }
    }

    public final void addData(List<CoinRecord> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The start position comes from getDataCount, so new records go in before the extra row.
        int itemCount = getDataCount();
        this.mTaskRecordList.addAll(data);
        notifyItemRangeInserted(itemCount, data.size());
    }

    public final void loadFail() {
        // A failed load matters only when the list is empty; records already loaded stay.
        if (getDataCount() == 0) {
            // The count drops to 0, so neither records nor the empty layout show.
            this.isInit = true;
            notifyDataSetChanged();
        }
    }

    public final void setData(List<CoinRecord> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.mTaskRecordList.clear();
        this.mTaskRecordList.addAll(data);
        // With an empty list this leaves one row, the empty layout.
        this.isInit = false;
        notifyDataSetChanged();
    }
}
