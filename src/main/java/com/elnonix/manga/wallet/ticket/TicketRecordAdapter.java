package com.elnonix.manga.wallet.ticket;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemTicketRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;
import com.jalralin.libstyle.CustomTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ld.TicketRecord;

/**
 * isExpired is fixed at construction and picks the same layout branch for every row. Otherwise it
 * follows TicketDetailAdapter: nothing until setData, then the tickets plus one extra position.
 */
public final class TicketRecordAdapter extends BaseMoreAdapter {
    private final List<TicketRecord> data;
    private final boolean isExpired;
    /**
     * True until the first setData and again after clear(), so getItemCount() stays 0 before data
     * arrives.
     */
    private boolean isInit;

    public TicketRecordAdapter(boolean isExpired) {
        this.isExpired = isExpired;
        this.isInit = true;
        this.data = new ArrayList();
    }

    @Override
    public int getDataCount() {
        return this.data.size();
    }

    @Override
    public int getItemType(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the empty-state view
        if (getDataCount() == 0) {
            // With no records every position, including the extra one, is the empty view.
            return 1;
        }
        return super.getItemViewType(position);
    }

    public final void setData(List<TicketRecord> data) {
        this.isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<TicketRecord> data) {
        // Count includes the extra position. With 3 records, adding 2 notifies the range (4, 2).
        int count = getItemCount();
        this.data.addAll(data);
        notifyItemRangeInserted(count, data.size());
    }

    public final void clear() {
        this.isInit = true;
        this.data.clear();
        notifyDataSetChanged();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        private final ItemTicketRecordBinding binding;

        public Holder(ItemTicketRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTicketRecordBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        if (this.isInit) {
            return 0;
        }
        // The +1 is the extra position beyond the records.
        return getDataCount() + 1;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Holder positions must be below data.size(), since position indexes data directly.
            TicketRecord item = this.data.get(position);
            ItemTicketRecordBinding binding = ((Holder) holder).getBinding();
            // Expired records show getTime() as the expiry and getClaimTime() as the claim time.
            // They use one style whatever their type; only the label text varies with type.
            if (this.isExpired) {
                binding.tvExpireTime.setVisibility(0);
                CustomTextView tvExpireTime = binding.tvExpireTime;
                // Times are epoch milliseconds, formatted in the device's default locale. A new
                // formatter is built on every bind.
                tvExpireTime.setText(tvExpireTime.getContext().getString(2131821010, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.getTime()))));
                CustomTextView tvClaimTime = binding.tvClaimTime;
                tvClaimTime.setText(tvClaimTime.getContext().getString(2131820708, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.getClaimTime()))));
                binding.ivState.setImageResource(2131231686);
                binding.vLeftBg.setBackgroundResource(2131230920);
                binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131099958));
                binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131099958));
                binding.tvLabel.setBackgroundResource(2131230922);
                if (item.getType() == 3 || item.getType() == 5) {
                    binding.tvLabel.setText(2131821549);
                } else {
                    binding.tvLabel.setText(2131820660);
                }
            } else {
                // Hidden here and shown in the expired branch, because recycled holders may come
                // from either state.
                binding.tvExpireTime.setVisibility(8);
                CustomTextView tvClaimTime = binding.tvClaimTime;
                // For records that are not expired, getTime() is shown with a different string and
                // getClaimTime() is not shown.
                tvClaimTime.setText(tvClaimTime.getContext().getString(2131822190, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.getTime()))));
                binding.ivState.setImageResource(2131232129);
                // Types 3 and 5 share one style and label, the same split TicketDetailAdapter
                // uses.
                if (item.getType() == 3 || item.getType() == 5) {
                    binding.vLeftBg.setBackgroundResource(2131230889);
                    binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131100009));
                    binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131100009));
                    binding.tvLabel.setBackgroundResource(2131230891);
                    binding.tvLabel.setText(2131821549);
                } else {
                    binding.vLeftBg.setBackgroundResource(2131231017);
                    binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131100657));
                    binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), 2131100657));
                    binding.tvLabel.setBackgroundResource(2131231018);
                    binding.tvLabel.setText(2131820660);
                }
            }
            binding.tvCount.setText(String.valueOf(item.getCount()));
            binding.tvName.setText(item.getName());
        } else if (holder instanceof EmptyBindingHolder) {
            ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(2131231674);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // View type 0 is a record row; anything else inflates the shared empty-state layout.
        if (viewType == 0) {
            ItemTicketRecordBinding binding = ItemTicketRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131493445, parent, false));
            return new Holder(binding);
        }
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131493487, parent, false));
        return new EmptyBindingHolder(emptyBinding);
    }
}
