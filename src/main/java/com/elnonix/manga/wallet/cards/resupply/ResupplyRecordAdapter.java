/*
 * Lists resupply records, each showing a gem amount and the date range over which gems can be
 * claimed. It uses the same visibility rules as the other record adapters: nothing shows until
 * setData, clear hides everything, and once shown the item count is the record count plus one. An
 * empty record list is shown through an empty-state holder. onCreateHolder builds a record card
 * for view type 0 and an empty-state view for anything else.
 */
package com.elnonix.manga.wallet.cards.resupply;

import ab.NumberFormatter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemResupplyRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;

import java.util.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class ResupplyRecordAdapter extends BaseMoreAdapter {

    /**
     * isInit keeps getItemCount at 0 until the first setData and again after clear.
     */
    private final List<ModelResupply> data = new ArrayList<>();
    private boolean isInit = true;

    /**
     * Appends a page after the current records. Rows stay hidden unless setData has already
     * cleared isInit.
     */
    public final void addData(List<ModelResupply> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int start = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Empties the list and hides it, including the empty state, until setData runs again.
     */
    public final void clear() {
        isInit = true;
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            ModelResupply record = data.get(pos);
            ItemResupplyRecordBinding binding = ((Holder) holder).getBinding();
            // getSupplyCard is used without a null check. A null goods value becomes 0, and a null
            // start time becomes 0, which is the epoch date.
            float goods = record.getSupplyCard().getGoods() != null ? record.getSupplyCard().getGoods() : 0f;
            long start = record.getSupplyCard().getEffectiveTime() != null ? record.getSupplyCard().getEffectiveTime() : 0L;
            // The plural form is picked from the amount cut down to an int, so 2.5 picks the form
            // for 2. The shown text uses the full float amount.
            binding.tvGems.setText(binding.tvGems.getContext().getResources().getQuantityString(R.plurals.gems, (int) goods, NumberFormatter.Companion.format(goods, false)));
            // The end date is taken one second before the expiry timestamp, so an expiry at
            // exactly midnight shows the previous day as the last claim day.
            binding.tvExpireTime.setText(binding.tvExpireTime.getContext().getString(R.string.claim_gems_from, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(start)), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(record.getExpireTimestamp() - 1000))));
        } else {
            // Empty-state holders show the no-content icon; other holder types are left untouched.
            if (holder instanceof EmptyBindingHolder) {
                ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(R.drawable.ic_no_content);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        if (i == 0) {
            ItemResupplyRecordBinding binding = ItemResupplyRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resupply_record, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…y_record, parent, false))");
            holder = new Holder(binding);
        } else {
            LayoutRecordDataEmptyBinding binding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…ta_empty, parent, false))");
            holder = new EmptyBindingHolder(binding);
        }
        return holder;
    }

    /**
     * Replaces all records and makes the list visible. An empty list shows the single empty-state
     * item.
     */
    public final void setData(List<ModelResupply> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    /**
     * For example, 3 records give 4 items and none give 1; the extra position is left to the base
     * adapter.
     */
    @Override
    public int getItemCount() {
        if (isInit) return 0;
        return getDataCount() + 1;
    }

    @Override
    public int getItemType(int pos) {
        return 0;
    }

    /**
     * No records sends every position to the empty-state type 1. Otherwise the base adapter
     * decides.
     */
    @Override
    public int getItemViewType(int i) {
        if (getDataCount() == 0) return 1;
        return super.getItemViewType(i);
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemResupplyRecordBinding binding;

        public Holder(ItemResupplyRecordBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemResupplyRecordBinding getBinding() {
            return binding;
        }
    }
}
