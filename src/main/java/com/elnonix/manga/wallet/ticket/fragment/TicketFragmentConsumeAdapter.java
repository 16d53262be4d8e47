/*
 * Lists ModelTicketFragments records as consumption rows: each shows the notes, a consumed count
 * from getOutMoney and the creation time to the minute. The private data list is replaced by
 * setData, extended by addData and emptied by clear. clear also returns the adapter to its initial
 * state, where it reports no rows. Outside that state one row more than the data count is shown,
 * and with no data that row is the empty view with a fixed icon. With data present, the view type
 * of each row comes from BaseMoreAdapter.
 */
package com.elnonix.manga.wallet.ticket.fragment;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemTicketFragmentRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.elnonix.manga.R;
import kotlin.jvm.internal.Intrinsics;

public final class TicketFragmentConsumeAdapter extends BaseMoreAdapter {

    /**
     * Holds its own copies of the records passed in, so the caller's lists can change without
     * affecting the rows shown.
     */
    private final List<ModelTicketFragments> data = new ArrayList<>();

    public final void addData(List<ModelTicketFragments> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The new rows start at the footer's row, the old data count.
        int start = getDataCount();
        this.data.addAll(data);
        // The insert count is the size of the added list; with 4 rows already shown and 2 added,
        // rows 4 and 5 are announced.
        notifyItemRangeInserted(start, data.size());
    }

    public final void clear() {
        // Back in the initial state, getItemCount is 0, so neither rows nor the empty view are
        // shown until setData runs.
        isInit = true;
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            // The adapter position is used directly as the index into data.
            ModelTicketFragments record = data.get(position);
            Holder h = (Holder) holder;
            ItemTicketFragmentRecordBinding binding = h.getBinding();
            binding.tvTitle.setText(record.getNotes());
            // The consumed count (outMoney) is turned into a string for the resource's one format argument.
            binding.tvCount.setText(binding.tvCount.getContext().getString(R.string.ticket_fragment_consumed, record.getOutMoney() + ""));
            long time = record.getCreateTime();
            // Formats createTime, taken as epoch milliseconds, with the default locale and time
            // zone, for example as a date followed by hours and minutes.
            binding.tvTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        } else if (holder instanceof EmptyBindingHolder) {
            EmptyBindingHolder h = (EmptyBindingHolder) holder;
            h.getBinding().ivIcon.setImageResource(R.drawable.ic_empty_list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        // Only type 0 gets a record row; every other type, such as the 1 used for empty data, gets
        // the empty-view holder.
        if (viewType == 0) {
            ItemTicketFragmentRecordBinding binding = ItemTicketFragmentRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_fragment_record, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from\u2026t_record, parent, false))");
            holder = new Holder(binding);
        } else {
            LayoutRecordDataEmptyBinding binding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from\u2026ta_empty, parent, false))");
            holder = new EmptyBindingHolder(binding);
        }

        return holder;
    }

    public final void setData(List<ModelTicketFragments> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // After this even an empty list leaves the initial state, so the adapter reports one row,
        // the empty view.
        isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        // Counts one row beyond the data, for example 2 records give 3 rows, but nothing at all
        // while isInit is set.
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the empty-data view type
        return getDataCount() == 0 ? 1 : super.getItemViewType(position);
    }

    /**
     * True at construction and after clear, false after setData; getItemCount reads it to decide
     * whether to show anything.
     */
    private boolean isInit = true;

    /**
     * Wraps the record row's binding, giving onBindHolder direct access to its title, count and
     * time views.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        private final ItemTicketFragmentRecordBinding binding;

        public Holder(ItemTicketFragmentRecordBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemTicketFragmentRecordBinding getBinding() {
            return binding;
        }
    }
}
