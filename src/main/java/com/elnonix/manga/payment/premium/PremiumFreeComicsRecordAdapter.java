/*
 * Lists records of free comics in pages: setData replaces the records, and addData appends a page
 * and notifies only the inserted range. While isInit is true the adapter reports no rows at all.
 * setData turns it off, and loadFail turns it back on only when no records are held. Once shown,
 * the count is the records plus one extra row, and with no records every row gets view type 1001
 * and is built as an empty-state holder. Each record row shows the comic name, notes, record time
 * and the comic's expiry time.
 */
package com.elnonix.manga.payment.premium;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.view.EmptyViewHolder;
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsGot;
import com.elnonix.manga.model.pay.ModelPremiumFreeComicsRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class PremiumFreeComicsRecordAdapter extends BaseMoreAdapter {

    public static final class Holder extends RecyclerView.ViewHolder {

        private final TextView tvExpireTime;
        private final TextView tvName;
        private final TextView tvNotes;
        private final TextView tvTime;

        public Holder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_name);
            this.tvName = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_notes);
            this.tvNotes = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.tv_time);
            this.tvTime = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.tv_expire_time);
            this.tvExpireTime = (TextView) findViewById4;
        }

        public final TextView getTvExpireTime() {
            return this.tvExpireTime;
        }

        public final TextView getTvName() {
            return this.tvName;
        }

        public final TextView getTvNotes() {
            return this.tvNotes;
        }

        public final TextView getTvTime() {
            return this.tvTime;
        }
    }

    private final ArrayList<ModelPremiumFreeComicsRecord> data = new ArrayList<>();

    /**
     * Starts true so nothing is drawn before the first setData.
     */
    private boolean isInit = true;

    /**
     * lastSize is read before appending so the notified range starts at the old end; e.g. 10
     * records plus a page of 5 notifies positions 10 to 14.
     */
    public final void addData(List<ModelPremiumFreeComicsRecord> list) {
        int lastSize = getDataCount();
        this.data.addAll(list);
        notifyItemRangeInserted(lastSize, list.size());
    }

    /**
     * Does nothing when records are already shown, so a failed later page keeps the current list
     * on screen.
     */
    public final void loadFail() {
        if (getDataCount() == 0) {
            this.isInit = true;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The instanceof check skips every other holder, such as the empty-state one, so only
        // record rows index into data.
        if (viewHolder instanceof Holder) {
            ModelPremiumFreeComicsRecord record = this.data.get(position);
            Holder holder = (Holder) viewHolder;
            TextView tvName = holder.getTvName();
            ModelPremiumFreeComicsGot comic = record.getInfo();
            // getInfo may be null, in which case the name text is cleared.
            tvName.setText(comic == null ? null : comic.getName());
            holder.getTvNotes().setText(record.getNotes());
            TextView tvTime = holder.getTvTime();
            long time = record.getTimestamp();
            // A new formatter is built on each bind, and the timestamp is read as epoch
            // milliseconds, as Date expects, in the default locale and time zone.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
            tvTime.setText(format);
            TextView tvExpireTime = holder.getTvExpireTime();
            Context context = viewHolder.itemView.getContext();
            Object[] formatArgs = new Object[1];
            ModelPremiumFreeComicsGot comic2 = record.getInfo();
            // With no info the expiry falls back to 0, so the line shows the epoch start in local
            // time instead of failing.
            formatArgs[0] = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(comic2 == null ? 0L : comic2.getExpireTime()));
            tvExpireTime.setText(context.getString(R.string.premium_free_comics_expire_time, formatArgs));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 1001 gets the empty-state holder, and every other type, including the 1002
        // from getItemType, gets a record row.
        return viewType == 1001 ? new EmptyViewHolder(inflater.inflate(2131493487, parent, false)) : new Holder(inflater.inflate(2131493343, parent, false));
    }

    /**
     * Clears isInit even for an empty list, which makes the single empty-state row appear.
     */
    public final void setData(List<ModelPremiumFreeComicsRecord> list) {
        this.data.clear();
        this.data.addAll(list);
        this.isInit = false;
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return this.data.size();
    }

    @Override
    public int getItemCount() {
        // After initialisation the count is one more than the records; e.g. 0 records gives 1 row,
        // which getItemViewType then marks as 1001.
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
}
