/*
 * Shows the coin spending history: each CoinRecord row gets a price, a name line, a description
 * line and a time, picked by whether the record is an info record and by its type. Rows stay
 * absent until setData first loads; after that the adapter shows the records plus one extra row,
 * which becomes the empty layout when there are none. addData appends pages, and loadFail returns
 * a still-empty list to the zero-row state. One shared date formatter renders every time.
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

public final class CoinsConsumeRecordAdapter extends BaseMoreAdapter {
    /**
     * While true getItemCount is 0; setData clears it, and loadFail sets it again when no record
     * has loaded.
     */
    private boolean isInit = true;
    /**
     * Shared by every bind; the pattern gives the date and 24-hour time to the minute in the
     * default locale.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    private final ArrayList<CoinRecord> mRecordList = new ArrayList<>();

    public static final class Holder extends RecyclerView.ViewHolder {

        private final TextView tvMangaName;

        private final TextView tvChapterName;
        private final TextView tvPrice;
        private final TextView tvTime;

        public final TextView getTvChapterName() {
            return this.tvChapterName;
        }

        public final TextView getTvMangaName() {
            return this.tvMangaName;
        }

        public final TextView getTvPrice() {
            return this.tvPrice;
        }

        public final TextView getTvTime() {
            return this.tvTime;
        }

        public Holder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            View findViewById = view.findViewById(R.id.tv_manga_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.tv_manga_name)");
            this.tvMangaName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_chapter_name);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.tv_chapter_name)");
            this.tvChapterName = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_consume_price);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.tv_consume_price)");
            this.tvPrice = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) findViewById4;
        }
    }

    @Override
    public int getItemCount() {
        // Records plus one row: 5 records give 6 rows, and 0 loaded records give the single empty
        // row.
        return this.isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return this.mRecordList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // 1001 marks the empty layout and is returned for all positions only when there are no
        // records.
        return getDataCount() == 0 ? 1001 : super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only 1001 gives the empty holder; every other type, including the 1002 data type,
        // inflates a record row.
        if (i == 1001) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context).inf\u2026ata_empty, parent, false)");
            return new EmptyViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.coins_consume_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf\u2026me_record, parent, false)");
        return new Holder(inflate2);
    }

    @Override
    public int getItemType(int i) {
        // 1002 is the data-row type, kept apart from the empty type 1001.
        return 1002;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        CharSequence charSequence;
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only record rows are bound; the empty holder keeps its layout as inflated.
        if (holder instanceof Holder) {
            CoinRecord coinRecord = this.mRecordList.get(i);
            Intrinsics.checkNotNullExpressionValue(coinRecord, "mRecordList[position]");
            CoinRecord coinRecord2 = coinRecord;
            TextView tvPrice = ((Holder) holder).getTvPrice();
            // Every record shows its giftGoods amount through the coins_goods_value text, whatever
            // its type.
            tvPrice.setText(holder.itemView.getContext().getString(R.string.coins_goods_value, NumberFormatter.Companion.format(coinRecord2.getGiftGoods(), true)));
            // nameType 1 takes the manga name from info and any other value the comic name; with
            // no info the name is null.
            if (coinRecord2.getNameType() == 1) {
                CoinRecordInfo info = coinRecord2.getInfo();
                if (info == null) {
                    charSequence = null;
                } else {
                    charSequence = info.getMangaName();
                }
            } else {
                CoinRecordInfo info2 = coinRecord2.getInfo();
                if (info2 == null) {
                    charSequence = null;
                } else {
                    charSequence = info2.getComicName();
                }
            }
            // Info records show the info's expiry time instead of the record time, falling back to
            // 0, the epoch, when info is missing.
            if (coinRecord2.isInfoRecord()) {
                CoinRecordInfo expiresInfo = coinRecord2.getInfo();
                ((Holder) holder).getTvTime().setText(this.mFormat.format(new Date(expiresInfo == null ? 0L : expiresInfo.getExpiresTime())));
                // A null or empty name hides the name view; each branch sets visibility explicitly
                // because a recycled holder may still carry another record's state.
                boolean isNameEmpty = charSequence == null || charSequence.length() == 0;
                if (isNameEmpty) {
                    ((Holder) holder).getTvMangaName().setVisibility(8);
                } else {
                    ((Holder) holder).getTvMangaName().setVisibility(0);
                    ((Holder) holder).getTvMangaName().setText(charSequence);
                }
                ((Holder) holder).getTvChapterName().setText(coinRecord2.getDesc());
            } else {
                // For other records the type picks the lines: 2 shows the name and unlock_num with
                // the chapter name, 4 swaps the name for the gift text and puts the description
                // into valentine_wheel_record_gift, 5 shows the name even when empty, and any
                // other type hides an empty name and shows the description; all of them then show
                // the record's own time.
                int type = coinRecord2.getType();
                if (type != 2) {
                    if (type != 4) {
                        if (type != 5) {
                            boolean isNameEmpty = charSequence == null || charSequence.length() == 0;
                            if (isNameEmpty) {
                                ((Holder) holder).getTvMangaName().setVisibility(8);
                            } else {
                                ((Holder) holder).getTvMangaName().setVisibility(0);
                                ((Holder) holder).getTvMangaName().setText(charSequence);
                            }
                            ((Holder) holder).getTvChapterName().setText(coinRecord2.getDesc());
                        } else {
                            ((Holder) holder).getTvMangaName().setVisibility(0);
                            ((Holder) holder).getTvMangaName().setText(charSequence);
                            ((Holder) holder).getTvChapterName().setText(coinRecord2.getDesc());
                        }
                    } else {
                        ((Holder) holder).getTvMangaName().setVisibility(0);
                        ((Holder) holder).getTvMangaName().setText(R.string.gift);
                        TextView tvChapterName = ((Holder) holder).getTvChapterName();
                        Context context = holder.itemView.getContext();
                        Object[] objArr = new Object[1];
                        String desc = coinRecord2.getDesc();
                        // A null description becomes an empty string before it fills the gift
                        // text.
                        if (desc == null) {
                            desc = "";
                        }
                        objArr[0] = desc;
                        tvChapterName.setText(context.getString(R.string.valentine_wheel_record_gift, objArr));
                    }
                } else {
                    ((Holder) holder).getTvMangaName().setVisibility(0);
                    ((Holder) holder).getTvMangaName().setText(charSequence);
                    TextView tvChapterName2 = ((Holder) holder).getTvChapterName();
                    Context context2 = holder.itemView.getContext();
                    Object[] objArr2 = new Object[1];
                    CoinRecordInfo info3 = coinRecord2.getInfo();
                    // The chapter name falls back to an empty string when info or its chapter name
                    // is null.
                    String chapterName = info3 == null ? null : info3.getChapterName();
                    if (chapterName == null) {
                        chapterName = "";
                    }
                    objArr2[0] = chapterName;
                    tvChapterName2.setText(context2.getString(R.string.unlock_num, objArr2));
                }
                ((Holder) holder).getTvTime().setText(this.mFormat.format(new Date(coinRecord2.getTime())));
            }
        }
    }

    public final void addData(List<CoinRecord> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The insert position is taken from getDataCount before the list grows, so new rows
        // land ahead of the extra row.
        int itemCount = getDataCount();
        this.mRecordList.addAll(data);
        notifyItemRangeInserted(itemCount, data.size());
    }

    public final void loadFail() {
        // Acts only when nothing has loaded; records already shown stay after a later page fails.
        if (getDataCount() == 0) {
            // Setting isInit drops the count to 0, so a failed first load shows no rows rather
            // than the empty layout.
            this.isInit = true;
            notifyDataSetChanged();
        }
    }

    public final void setData(List<CoinRecord> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        this.mRecordList.clear();
        this.mRecordList.addAll(data);
        // Clearing isInit lets an empty result show as the empty row: 0 records give a count of 1.
        this.isInit = false;
        notifyDataSetChanged();
    }
}
