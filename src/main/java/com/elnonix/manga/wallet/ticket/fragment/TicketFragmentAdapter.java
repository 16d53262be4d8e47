/*
 * Shows ModelTicketFragments records as rows with a title, a gained count from getInMoney and a
 * creation time to the minute. setData replaces the private data list and leaves the initial
 * state, addData appends to it, and clear empties it and returns to the initial state. In the
 * initial state the list shows no rows; outside it, the item count is the data count plus one.
 * With no data, that one row gets view type 1 and is bound as an empty view with a fixed icon;
 * otherwise BaseMoreAdapter chooses the view types.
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

public final class TicketFragmentAdapter extends BaseMoreAdapter {

    /**
     * Owned by the adapter: setData and addData copy the caller's elements into it, so later
     * changes to the caller's list are not seen here.
     */
    private final List<ModelTicketFragments> data = new ArrayList<>();

    public final void addData(List<ModelTicketFragments> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The new rows start at the footer's row, the old data count.
        int start = getDataCount();
        this.data.addAll(data);
        // Passes the size of the argument, not of this.data; for example, 5 old rows plus 3 new
        // ones inserts rows 5 to 7.
        notifyItemRangeInserted(start, data.size());
    }

    public final void clear() {
        // Setting isInit makes getItemCount return 0, hiding even the empty view, unlike setData
        // with an empty list.
        isInit = true;
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            ModelTicketFragments record = data.get(position);
            Holder h = (Holder) holder;
            ItemTicketFragmentRecordBinding binding = h.getBinding();
            binding.tvTitle.setText(record.getNotes());
            // getString fills the resource's format argument with getInMoney turned into a string.
            binding.tvCount.setText(binding.tvCount.getContext().getString(R.string.ticket_fragment_gained, record.getInMoney() + ""));
            long time = record.getCreateTime();
            // createTime is read as epoch milliseconds and shown in the device's default locale
            // and time zone.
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
        // Type 0 builds a record row; any other type, including 1 from getItemViewType, builds the
        // empty view.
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
        // Clearing isInit lets rows show even for an empty list, which then counts 1 row, the
        // empty view.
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
        // For example, isInit gives 0; otherwise 3 records give 4 rows and no records give 1.
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the empty-data view type
        return getDataCount() == 0 ? 1 : super.getItemViewType(position);
    }

    /**
     * Starts true and is set again by clear; only setData sets it to false.
     */
    private boolean isInit = true;

    /**
     * Keeps the record row's binding so onBindHolder reaches its text views without lookups.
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
