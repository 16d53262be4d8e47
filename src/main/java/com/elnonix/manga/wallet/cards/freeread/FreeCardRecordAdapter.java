/*
 * Lists free-read card records in one of two looks chosen at construction. Expired cards show
 * expiry and claim times on an expired background, while the others show a valid-until time and
 * hide the claim time. Nothing is shown while isInit is true: setData fills the list and clears
 * that flag, clear sets it again, and addData appends rows to whatever is loaded. Once loaded, the
 * item count is one more than the record count, and with no records that single row uses view type
 * 1, the empty-state holder.
 */
package com.elnonix.manga.wallet.cards.freeread;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFreeCardRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class FreeCardRecordAdapter extends BaseMoreAdapter {

    private final boolean isExpired;
    private final List<ModelFreeCard> data = new ArrayList<>();
    /**
     * True until the first setData, and while it holds, getItemCount reports zero, so neither
     * records nor the empty state appear.
     */
    private boolean isInit = true;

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
        // E.g. three records give four rows, and zero records give one row, which getItemViewType
        // turns into the empty-state row.
        return isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the empty case is decided here, and with records present the row type comes from
        // BaseMoreAdapter's own getItemViewType.
        if (getDataCount() == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is the record row that getItemType returns for every record, and any other type
        // gets the empty-state layout.
        if (viewType == 0) {
            return new Holder(
                    ItemFreeCardRecordBinding.bind(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_card_record, parent, false)
                    )
            );
        } else {
            return new EmptyBindingHolder(
                    LayoutRecordDataEmptyBinding.bind(
                            LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false)
                    )
            );
        }
    }

    @Override
    public void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // Only record holders index into data, so the position must be below the record count
            // here.
            ModelFreeCard record = data.get(position);
            ItemFreeCardRecordBinding binding = ((Holder) holder).getBinding();
            if (isExpired) {
                // Timestamps go straight into Date, which reads them as milliseconds since the
                // epoch, and they are formatted in the device's default locale.
                binding.tvExpireTime.setText(
                        binding.tvExpireTime.getContext().getString(R.string.expired_on,
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getExpireTimestamp()))
                        )
                );
                binding.tvClaimTime.setVisibility(View.VISIBLE);
                binding.tvClaimTime.setText(binding.tvClaimTime.getContext().getString(R.string.coin_card_claimed,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getGainTime()))));
                binding.ivState.setImageResource(R.drawable.ic_card_expired);
                binding.vBg.setBackgroundResource(R.drawable.bg_free_card_state_expired);
            } else {
                binding.tvExpireTime.setText(
                        binding.tvExpireTime.getContext().getString(R.string.valid_until,
                                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getExpireTimestamp()))
                        )
                );
                binding.tvClaimTime.setVisibility(View.GONE);
                binding.ivState.setImageResource(R.drawable.ic_card_valid);
                binding.vBg.setBackgroundResource(R.drawable.bg_free_card_state_valid);
            }
            binding.tvTitle.setText(record.getGoodsTitle());
            // The reading time the card gave, in its largest whole unit (a one-comic card names
            // its comic), as on the card bag's free-to-read tab.
            binding.tvLabel.setText(FreeCardAdapter.readingTimeLabel(binding.getRoot().getResources(), record));
            // A null or non-positive account count is shown as 1, e.g. null or 0 shows 1, while 3
            // shows 3.
            int count = record.getAccountGoods() == null ? 0 : record.getAccountGoods();
            binding.tvCount.setText(count > 0 ? String.valueOf(count) : "1");
        } else if (holder instanceof EmptyBindingHolder) {
            ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(R.drawable.ic_record_data_empty);
        }
    }

    /**
     * Resets to the not-yet-loaded state, so the list shows nothing, not even the empty-state row,
     * until setData is called again.
     */
    public final void clear() {
        isInit = true;
        data.clear();
        notifyDataSetChanged();
    }

    public final void addData(List<ModelFreeCard> data) {
        // The old record count is the insert position, so the new rows are announced after the
        // existing ones without redrawing them, and isInit is left unchanged.
        int size = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    public final void setData(List<ModelFreeCard> data) {
        isInit = false;
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Picks the expired or the valid look for every row this adapter shows.
     */
    public FreeCardRecordAdapter(boolean isExpired) {
        this.isExpired = isExpired;
    }

    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemFreeCardRecordBinding binding;

        public Holder(ItemFreeCardRecordBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemFreeCardRecordBinding getBinding() {
            return binding;
        }
    }
}
