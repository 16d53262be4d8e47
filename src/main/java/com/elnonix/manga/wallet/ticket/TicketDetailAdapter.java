package com.elnonix.manga.wallet.ticket;

import ab.ContextExtendKt;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemTicketDetailBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;
import com.jalralin.libstyle.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import ld.TicketDetail;

/**
 * Shows zero items until setData is first called. After that it shows one item per ticket plus one
 * extra position. With no tickets, that extra position is the empty view.
 */
public final class TicketDetailAdapter extends BaseMoreAdapter {
    /**
     * Stays true until the first setData and is set again by clear(). This keeps the empty view
     * from appearing before any data has loaded.
     */
    private boolean isInit = true;
    private final List<TicketDetail> data = new ArrayList();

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
            // With no tickets every position is the empty view, including the extra one.
            return 1;
        }
        return super.getItemViewType(position);
    }

    public final void setData(List<TicketDetail> data) {
        this.isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<TicketDetail> data) {
        // This is the count before adding, extra position included. With 3 tickets, count is 4, so
        // adding 2 notifies the range (4, 2).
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
        private final ItemTicketDetailBinding binding;

        public Holder(ItemTicketDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTicketDetailBinding getBinding() {
            return this.binding;
        }
    }

    @Override
    public int getItemCount() {
        if (this.isInit) {
            return 0;
        }
        // The +1 is the extra position beyond the tickets.
        return getDataCount() + 1;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Indexes data directly, so a Holder is only valid for positions below data.size().
            TicketDetail item = this.data.get(position);
            ItemTicketDetailBinding binding = ((Holder) holder).getBinding();
            // Types 3 and 5 share one background, colour and label; every other type gets the
            // second set.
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
            binding.tvCount.setText(String.valueOf(item.getCount()));
            binding.tvName.setText(item.getName());
            // Visibility is set in both branches because holders are recycled. 8 is View.GONE and
            // 0 is View.VISIBLE.
            if (ContextExtendKt.isEmpty(item.getExpireTime())) {
                binding.tvExpireTime.setVisibility(8);
            } else {
                binding.tvExpireTime.setVisibility(0);
                CustomTextView tvExpireTime = binding.tvExpireTime;
                tvExpireTime.setText(tvExpireTime.getContext().getString(2131821010, ContextExtendKt.formatDate(item.getExpireTime())));
            }
            CustomTextView tvClaimTime = binding.tvClaimTime;
            tvClaimTime.setText(tvClaimTime.getContext().getString(2131820708, ContextExtendKt.formatDate(item.getClaimTime())));
        } else if (holder instanceof EmptyBindingHolder) {
            EmptyBindingHolder viewHolder = (EmptyBindingHolder) holder;
            viewHolder.getBinding().ivIcon.setImageResource(2131231667);
            viewHolder.getBinding().tvTitle.setText(2131821510);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // View type 0 is a ticket row; any other type inflates the empty-state layout.
        if (viewType == 0) {
            ItemTicketDetailBinding binding = ItemTicketDetailBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131493438, parent, false));
            return new Holder(binding);
        }
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(2131493487, parent, false));
        return new EmptyBindingHolder(emptyBinding);
    }
}
