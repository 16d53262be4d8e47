/*
 * Lists purchase records in a RecyclerView, using view type 0 for each ModelPurchaseRecord and
 * type 1 for an empty-state row. Nothing is shown until setData runs. After that the item count is
 * the record count plus one, so an empty result shows the empty row. addData appends a page, and
 * clear returns the adapter to its not-yet-loaded state.
 */
package com.elnonix.manga.wallet.purchaserecords;

import ab.NumberFormatter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemPurchaseRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import com.elnonix.manga.R;

public final class PurchaseRecordAdapter extends BaseMoreAdapter {
    private final List<ModelPurchaseRecord> data = new ArrayList<>();
    /**
     * False only between setData and the next clear; while it is true, getItemCount returns 0.
     */
    private boolean isInit = true;

    @Override
    public int getItemCount() {
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public int getItemType(int pos) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 occurs only when there are no records, and onCreateHolder inflates the empty
        // binding for it.
        return getDataCount() == 0 ? 1 : super.getItemViewType(position);
    }

    public final void setData(List<ModelPurchaseRecord> data) {
        isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<ModelPurchaseRecord> data) {
        int lastPosition = getDataCount();
        this.data.addAll(data);
        // The inserted range begins at the size before appending; for example, 20 records plus 10
        // new ones gives positions 20 to 29.
        notifyItemRangeInserted(lastPosition, data.size());
    }

    public final void clear() {
        // Resetting isInit hides even the empty row until the next setData.
        isInit = true;
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int type) {
        if (type == 0) {
            return new Holder(ItemPurchaseRecordBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            return new EmptyBindingHolder(LayoutRecordDataEmptyBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            ModelPurchaseRecord record = data.get(position);
            ItemPurchaseRecordBinding binding = ((Holder) holder).getBinding();
            binding.tvTitle.setText(record.getGoodsTitle());
            // Formats the currency field with formatPrice's second argument set to false and
            // places the result into the us_dollar string.
            binding.tvPrice.setText(binding.tvPrice.getContext().getString(R.string.us_dollar,
                    NumberFormatter.Companion.formatPrice(record.getCurrency(), false)));
            binding.tvContent.setText(record.getNotes());
            // A new formatter is built on each bind; createTime is read as epoch milliseconds, as
            // Date(long) expects.
            binding.tvPayTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(
                    new Date(record.getCreateTime())));
        } else if (holder instanceof EmptyBindingHolder) {
            ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(R.drawable.ic_empty_list);
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        private final ItemPurchaseRecordBinding binding;

        public Holder(ItemPurchaseRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Getter for [binding].
         */
        public final ItemPurchaseRecordBinding getBinding() {
            return this.binding;
        }
    }
}
