/*
 * Lists a user's ticket records in a RecyclerView through BaseMoreAdapter, in either an expired
 * mode or a used mode. The constructor flag fixes the mode, which decides which times appear and
 * how rows are styled. Expired rows share one expired style whatever their category, while used
 * rows are styled as borrowed or owned by goods category. setData ends the initial zero-row state,
 * addData appends, and clear resets. One extra row follows the records and becomes the empty view
 * when there are none.
 */
package com.elnonix.manga.wallet.ticket;

import android.view.LayoutInflater;
import android.view.View;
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

import com.elnonix.manga.R;

public final class TicketRecordAdapter extends BaseMoreAdapter {
    private final List<ModelTicketRecord> data;
    /**
     * Set once per adapter and never changed, so a list holds only expired records or only used
     * ones.
     */
    private final boolean isExpired;
    /**
     * True until setData and again after clear. While it is true, getItemCount returns 0.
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
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * An empty list still gives one row, the empty view, because the count becomes 1.
     */
    public final void setData(List<ModelTicketRecord> data) {
        this.isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public final void addData(List<ModelTicketRecord> data) {
        // The data count, the footer's row: with 3 records, adding 2 notifies the range (3, 2).
        int count = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(count, data.size());
    }

    /**
     * Drops all records and hides every row, including the empty view, until the next setData.
     */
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
        // Records plus one extra row. With no records, that row is position 0 and has view type 1.
        return getDataCount() + 1;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Reached only for record holders, so position is a record index.
            ModelTicketRecord item = this.data.get(position);
            ItemTicketRecordBinding binding = ((Holder) holder).getBinding();
            // In expired mode the expire line shows createTime and the claim line shows gainTime,
            // each formatted as yyyy-MM-dd HH:mm:ss in the default locale. A null time formats as
            // the epoch.
            if (this.isExpired) {
                binding.tvExpireTime.setVisibility(View.VISIBLE);
                CustomTextView tvExpireTime = binding.tvExpireTime;
                tvExpireTime.setText(tvExpireTime.getContext().getString(R.string.ticket_expire_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeOf(item.getCreateTime())))));
                CustomTextView tvClaimTime = binding.tvClaimTime;
                tvClaimTime.setText(tvClaimTime.getContext().getString(R.string.ticket_claim_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeOf(item.getGainTime())))));
                // The icon, background and colours use the expired style for every category. Only
                // the label text below depends on the category.
                binding.ivState.setImageResource(R.drawable.ic_ticket_expired);
                binding.vLeftBg.setBackgroundResource(R.drawable.bg_ticket_expired);
                binding.tvCount.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_expired));
                binding.tvUnit.setTextColor(ContextCompat.getColor(binding.getRoot().getContext(), R.color.ticket_expired));
                binding.tvLabel.setBackgroundResource(R.drawable.bg_ticket_expired_label);
                // Category 3 or 5 reads as borrowed. Anything else, including a null category read
                // as 0, reads as owned.
                if ((categoryOf(item) == 3 || categoryOf(item) == 5)) {
                    binding.tvLabel.setText(R.string.ticket_type_borrow);
                } else {
                    binding.tvLabel.setText(R.string.ticket_type_own);
                }
            } else {
                // Used mode hides the expire line and uses the claim line for the use time, taken
                // from createTime.
                binding.tvExpireTime.setVisibility(View.GONE);
                CustomTextView tvClaimTime = binding.tvClaimTime;
                tvClaimTime.setText(tvClaimTime.getContext().getString(R.string.ticket_used_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(timeOf(item.getCreateTime())))));
                binding.ivState.setImageResource(R.drawable.ic_ticket_used);
                // Here the category also picks the colours: 3 or 5 gets the borrow style and any
                // other value gets the own style.
                if ((categoryOf(item) == 3 || categoryOf(item) == 5)) {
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
            }
            // outMoney may be null, and then the count shows 0.
            binding.tvCount.setText(String.valueOf(item.getOutMoney() != null ? item.getOutMoney() : 0));
            binding.tvName.setText(item.getGoodsTitle());
        } else if (holder instanceof EmptyBindingHolder) {
            ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(R.drawable.ic_empty_list);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Type 0 builds a record Holder. Any other type falls back to the empty-record layout.
        if (viewType == 0) {
            ItemTicketRecordBinding binding = ItemTicketRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket_record, parent, false));
            return new Holder(binding);
        }
        LayoutRecordDataEmptyBinding emptyBinding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
        return new EmptyBindingHolder(emptyBinding);
    }

    /** A missing time reads as 0 (the epoch). */
    private static long timeOf(Long time) {
        return time != null ? time : 0L;
    }

    /** The goods category tells borrowed tickets (3 and 5) from owned ones. */
    private static int categoryOf(ModelTicketRecord item) {
        // The category is boxed and may be null, so it is read once and defaulted to 0.
        Integer category = item.getGoodsCategory();
        return category != null ? category : 0;
    }
}
