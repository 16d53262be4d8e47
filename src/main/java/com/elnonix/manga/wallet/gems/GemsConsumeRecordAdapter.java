/*
 * Shows a paged list of gem consumption records in a RecyclerView, with one row per CoinRecord
 * plus one extra position. Until setData first runs, the adapter reports no items. After that it
 * reports the record count plus one, and with no records that single position uses view type 1001
 * and inflates an EmptyViewHolder. setData replaces the list and addData appends a page.
 * onBindHolder picks the title and detail text from the record's source type and type, then fills
 * in the price and time.
 */
package com.elnonix.manga.wallet.gems;

import ab.NumberFormatter;

import coin.CoinRecord;

import android.support.v4.media.d;
import android.text.TextUtils;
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

public final class GemsConsumeRecordAdapter extends BaseMoreAdapter {
    /**
     * Backing list in display order; adapter position n reads element n.
     */
    private final ArrayList<CoinRecord> mRecordList = new ArrayList<>();
    /**
     * Shared formatter for each row's time, using the pattern's minute precision and the device's
     * default locale.
     */
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Stays true until setData, so nothing is shown before the first load, not even the
     * empty-state row.
     */
    private boolean isInit = true;

    @Override
    public int getItemCount() {
        // Example: with 3 records this returns 4; with 0 records after setData it returns 1, which
        // is the empty-state row.
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return mRecordList.size();
    }

    @Override
    public int getItemType(int pos) {
        return 1002;
    }

    @Override
    public int getItemViewType(int position) {
        // With no records every position reports 1001, which onCreateHolder maps to the empty
        // view; otherwise the base class decides the type.
        return getDataCount() == 0 ? 1001 : super.getItemViewType(position);
    }

    public final void setData(List<CoinRecord> data) {
        isInit = false;
        mRecordList.clear();

        mRecordList.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<CoinRecord> data) {
        int lastPosition = getDataCount();
        mRecordList.addAll(data);
        // Notifies only the new range, which starts at the old size: with 10 records and 5 added,
        // positions 10 to 14 are inserted.
        notifyItemRangeInserted(lastPosition, data.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        if (type == 1002) {
            return new ConsumeRecordHolder(d.b(parent, 2131493266, parent, false,
                    "from(parent.context).inf\u2026me_record, parent, false)"));
        }
        return new EmptyViewHolder(d.b(parent, 2131493487, parent, false,
                "from(parent.context).inf\u2026ata_empty, parent, false)"));
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ConsumeRecordHolder) {
            CoinRecord coinRecord = mRecordList.get(position);
            String mangaName;
            // Source type 1 takes the info's name and any other source type takes its title; a
            // missing info leaves the name null.
            if (coinRecord.getSourceType() == 1) {
                mangaName = coinRecord.getInfo() != null ? coinRecord.getInfo().getName() : null;
            } else {
                mangaName = coinRecord.getInfo() != null ? coinRecord.getInfo().getTitle() : null;
            }
            // Every branch sets mangaName's visibility, because holders are recycled and the
            // default branch may have made it INVISIBLE on an earlier bind.
            switch (coinRecord.getType()) {
                case 5:
                    ((ConsumeRecordHolder) holder).mangaName.setVisibility(View.VISIBLE);
                    ((ConsumeRecordHolder) holder).mangaName.setText(mangaName);
                    ((ConsumeRecordHolder) holder).chapterName.setText(coinRecord.getContent());
                    break;
                // Type 4 ignores the looked-up name and shows a fixed string instead. The content
                // is formatted into another string, and null content is shown as empty text.
                case 4:
                    ((ConsumeRecordHolder) holder).mangaName.setVisibility(View.VISIBLE);
                    ((ConsumeRecordHolder) holder).mangaName.setText(2131821150);
                    ((ConsumeRecordHolder) holder).chapterName.setText(holder.itemView.getContext().getString(
                            2131821540,
                            coinRecord.getContent() == null ? "" : coinRecord.getContent()));
                    break;
                // Type 2 formats the info's chapter name into the detail text, falling back to an
                // empty string when the info or its chapter name is null.
                case 2:
                    ((ConsumeRecordHolder) holder).mangaName.setVisibility(View.VISIBLE);
                    ((ConsumeRecordHolder) holder).mangaName.setText(mangaName);
                    ((ConsumeRecordHolder) holder).chapterName.setText(holder.itemView.getContext().getString(
                            2131822164,
                            coinRecord.getInfo() != null && coinRecord.getInfo().getChapterName() != null ? coinRecord.getInfo().getChapterName() : ""));
                    break;
                default:
                    // INVISIBLE rather than GONE keeps the title's space, so rows without a name
                    // keep the same layout.
                    if (TextUtils.isEmpty(mangaName)) {
                        ((ConsumeRecordHolder) holder).mangaName.setVisibility(View.INVISIBLE);
                    } else {
                        ((ConsumeRecordHolder) holder).mangaName.setVisibility(View.VISIBLE);
                        ((ConsumeRecordHolder) holder).mangaName.setText(mangaName);
                    }
                    ((ConsumeRecordHolder) holder).chapterName.setText(coinRecord.getContent());
                    break;
            }
            ((ConsumeRecordHolder) holder).consumePrice.setText(holder.itemView.getContext().getString(
                    2131821373,
                    NumberFormatter.Companion.formatPrice(coinRecord.getGoods(), false)));
            ((ConsumeRecordHolder) holder).time.setText(mFormat.format(new Date(coinRecord.getTimestamp())));
        }
    }

    /**
     * Caches the four text views found once at creation, so each bind only sets their contents.
     */
    public static final class ConsumeRecordHolder extends RecyclerView.ViewHolder {
        public final TextView mangaName;
        public final TextView chapterName;
        public final TextView consumePrice;
        public final TextView time;

        public ConsumeRecordHolder(View itemView) {
            super(itemView);
            mangaName = itemView.findViewById(R.id.tv_manga_name);
            chapterName = itemView.findViewById(R.id.tv_chapter_name);
            consumePrice = itemView.findViewById(R.id.tv_consume_price);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
