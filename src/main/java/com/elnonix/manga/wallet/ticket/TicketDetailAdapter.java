/*
 * Shows a user's tickets in a RecyclerView through BaseMoreAdapter, with one extra row after the
 * tickets that becomes the empty-state view when there are none. setData replaces the list and
 * ends the initial loading state, addData appends a page, and clear returns to zero rows. Each
 * ticket is styled as borrowed or owned according to its account type.
 */
package com.elnonix.manga.wallet.ticket;

import com.elnonix.manga.R;
import com.elnonix.manga.libbase.util.DateTimeUtils;

import android.view.LayoutInflater;
import android.view.View;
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


public final class TicketDetailAdapter extends BaseMoreAdapter {
    /**
     * While this is true, getItemCount reports 0, so nothing appears before the first setData, not
     * even the empty view.
     */
    public boolean initLoading = true;
    /**
     * Backing list. Any position below its size maps directly to a ticket.
     */
    public final ArrayList<ModelTicket> data = new ArrayList();

    @Override
    public int getDataCount() {
        return this.data.size();
    }

    @Override
    public int getItemType(int position) {
        // Every data row reports type 0. onCreateHolder builds a ticket Holder for type 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 is the empty-state view
        if (getDataCount() == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * An empty list is valid here: the count becomes 1, and that row shows the empty view with the
     * ticket_none title.
     */
    public final void setData(List<ModelTicket> data) {
        this.initLoading = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<ModelTicket> data) {
        // The data count before adding, the footer's row: with 3 tickets, adding 2 notifies (3, 2).
        int count = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(count, data.size());
    }

    /**
     * Drops all tickets and hides every row, including the empty view, until the next setData.
     */
    public final void clear() {
        this.initLoading = true;
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * Wraps the item_ticket_detail binding so that onBindHolder can reach its views.
     */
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
        if (this.initLoading) {
            return 0;
        }
        // The +1 row follows the tickets. With no tickets it is the only row, and getItemViewType
        // gives it type 1, the empty view.
        return getDataCount() + 1;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Only ticket holders index into data, so here position is a ticket index.
            ModelTicket item = this.data.get(position);
            ItemTicketDetailBinding binding = ((Holder) holder).getBinding();
            // Account types 3 and 5 get the borrow colours and label, and any other type, for
            // example 4, gets the own style. Both branches set every styled view, so a recycled
            // holder keeps no stale style.
            if (item.getAccountType() == 3 || item.getAccountType() == 5) {
                binding.vLeftBg.setBackgroundResource(R.drawable.bg_ticket_borrow);
                binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_borrow));
                binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_borrow));
                binding.tvLabel.setBackgroundResource(R.drawable.bg_ticket_borrow_label);
                binding.tvLabel.setText(R.string.ticket_type_borrow);
            } else {
                binding.vLeftBg.setBackgroundResource(R.drawable.bg_ticket_own);
                binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_own));
                binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_own));
                binding.tvLabel.setBackgroundResource(R.drawable.bg_ticket_own_label);
                binding.tvLabel.setText(R.string.ticket_type_own);
            }
            // The count shows accountGoods, and the name is taken from the ticket unchanged.
            binding.tvCount.setText(String.valueOf(item.getAccountGoods()));
            binding.tvName.setText(item.getName());
            // Visibility is set in both branches because holders are recycled.
            if (item.getExpireTimestamp() <= 0L) {
                binding.tvExpireTime.setVisibility(View.GONE);
            } else {
                binding.tvExpireTime.setVisibility(View.VISIBLE);
                CustomTextView tvExpireTime = binding.tvExpireTime;
                tvExpireTime.setText(tvExpireTime.getContext().getString(R.string.ticket_expire_time, DateTimeUtils.formatDate(item.getExpireTimestamp())));
            }
            // The claim line is always shown, with createTime formatted by DateTimeUtils.
            CustomTextView tvClaimTime = binding.tvClaimTime;
            tvClaimTime.setText(tvClaimTime.getContext().getString(R.string.ticket_claim_time, DateTimeUtils.formatDate(item.getCreateTime())));
        } else if (holder instanceof EmptyBindingHolder) {
            // The empty view gets a fixed icon and the ticket_none title.
            EmptyBindingHolder viewHolder = (EmptyBindingHolder) holder;
            viewHolder.getBinding().ivIcon.setImageResource(R.drawable.ic_empty_list);
            viewHolder.getBinding().tvTitle.setText(R.string.ticket_none);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates a ticket row. Every other type gets the shared empty-record layout.
        if (viewType == 0) {
            ItemTicketDetailBinding binding = ItemTicketDetailBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_detail, parent, false));
            return new Holder(binding);
        }
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
        return new EmptyBindingHolder(emptyBinding);
    }
}
