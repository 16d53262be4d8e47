/*
 * Shows a list of premium-trial records, each card showing an expiry line, a claim line, a title
 * and a stack of benefit rows built at bind time. The host fills the list through setData, which
 * also makes it visible, then appends pages with addData; clear hides it again. Until setData runs
 * the adapter reports no items at all. After that it reports one item more than it has records,
 * and an empty list is shown through an empty-state holder. The isExpired flag, fixed at
 * construction, switches every card between expired and ongoing wording, icons and backgrounds.
 */
package com.elnonix.manga.wallet.cards.premiumtrial;


import android.content.Context;
import java.util.Date;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemPremiumTrailRecordBinding;
import com.elnonix.manga.databinding.ItemPremiumTrialBenefitBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import binder.FeaturedTextBinder;

public final class PremiumTrialRecordAdapter extends BaseMoreAdapter {

    /**
     * Records in display order; onBindHolder reads a record by its adapter position.
     */
    private final List<ModelPremiumTrial> data;
    /**
     * True before the first setData and after clear; while set, getItemCount is 0 and nothing is
     * drawn.
     */
    private boolean isInit;

    /**
     * isExpired stays fixed for this adapter's life, so one adapter shows either expired or
     * ongoing trials, never both.
     */
    public PremiumTrialRecordAdapter(boolean isExpired) {
        super();
        this.isExpired = isExpired;
        data = new ArrayList<>();
        isInit = true;
    }

    private final boolean isExpired;

    /**
     * Adds records after the current last one. isInit is left unchanged, so setData must have run
     * first or the added rows stay hidden.
     */
    public final void addData(List<ModelPremiumTrial> data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int start = getDataCount();
        this.data.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Returns to the hidden state. Nothing shows, not even the empty state, until the next
     * setData.
     */
    public final void clear() {
        isInit = true;
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Record holders get their record by position; any other holder is the empty state.
     */
    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int pos) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            // Position must be below the record count.
            ModelPremiumTrial record = data.get(pos);
            ItemPremiumTrailRecordBinding binding = ((Holder) holder).getBinding();
            // Only the wording, icon and background differ here; both branches format times the
            // same way.
            if (isExpired) {
                // Timestamps are milliseconds, turned into local-time text such as 2024-05-01
                // 13:05:09 by the device's default locale and zone.
                binding.tvExpireTime.setText(binding.tvExpireTime.getContext().getString(R.string.the_benefit_has_expired_on, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getExpireTimestamp()))));
                binding.tvClaimTime.setText(binding.tvClaimTime.getContext().getString(R.string.claimed_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getGainTime()))));
                binding.ivState.setImageResource(R.drawable.ic_claim_expired);
                binding.vBg.setBackgroundResource(R.drawable.bg_premium_trial_expired);
            } else {
                binding.tvExpireTime.setText(binding.tvExpireTime.getContext().getString(R.string.expiration_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getExpireTimestamp()))));
                binding.tvClaimTime.setText(binding.tvClaimTime.getContext().getString(R.string.claimed_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.getGainTime()))));
                binding.ivState.setImageResource(R.drawable.ic_claim_trial_card);
                binding.vBg.setBackgroundResource(R.drawable.bg_premium_trial_ongoing);
            }
            binding.tvTitle.setText(record.getGoodsTitle());
            // Holders are recycled, so benefit rows from a previous record must be removed or they
            // would pile up.
            binding.llBenefits.removeAllViews();
            // A benefit row is added only when its amount is positive, in a fixed order: unlocked
            // chapters, downloads, gifts. A record with every amount at zero (or no rights) shows
            // no benefit rows. The rights carry no coin or ticket amounts, so those rows never show.
            ModelPremiumTrialBenefits benefit = record.getRights();
            // A null rights object or null field counts as 0, so that benefit's row is skipped.
            int total = benefit == null || benefit.getPreCps() == null ? 0 : benefit.getPreCps();
            int progress = benefit == null || benefit.getUserPreCps() == null ? 0 : benefit.getUserPreCps();
            int limit = benefit == null || benefit.getFreeBook() == null ? 0 : benefit.getFreeBook();
            int current = benefit == null || benefit.getUserFreeBook() == null ? 0 : benefit.getUserFreeBook();
            float goods = benefit == null || benefit.getGoods() == null ? 0f : benefit.getGoods();
            float giftGoods = benefit == null || benefit.getGiftGoods() == null ? 0f : benefit.getGiftGoods();
            if (total > 0) {
                ItemPremiumTrialBenefitBinding readBinding = ItemPremiumTrialBenefitBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()));
                Intrinsics.checkNotNullExpressionValue(readBinding, "inflate(LayoutInflater.from(root.context))");
                readBinding.tvContent.setText(R.string.chapters_unlocked);
                // Expired cards show only the total granted, such as 10. Ongoing cards show used
                // over total, such as 3/10.
                if (isExpired) {
                    readBinding.tvProgress.setText(String.valueOf(total));
                } else {
                    readBinding.tvProgress.setText(progress + "/" + total);
                }
                binding.llBenefits.addView(readBinding.getRoot());
            }
            if (limit > 0) {
                ItemPremiumTrialBenefitBinding downloadBinding = ItemPremiumTrialBenefitBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()));
                Intrinsics.checkNotNullExpressionValue(downloadBinding, "inflate(LayoutInflater.from(root.context))");
                downloadBinding.tvContent.setText(R.string.chapters_download);
                if (isExpired) {
                    downloadBinding.tvProgress.setText(String.valueOf(limit));
                } else {
                    downloadBinding.tvProgress.setText(current + "/" + limit);
                }
                binding.llBenefits.addView(downloadBinding.getRoot());
            }
            // One combined row covers both amounts; it shows if either one is positive, for
            // example goods 0 and giftGoods 5.
            if (goods > 0 || giftGoods > 0) {
                ItemPremiumTrialBenefitBinding giftBinding = ItemPremiumTrialBenefitBinding.inflate(LayoutInflater.from(binding.getRoot().getContext()));
                Intrinsics.checkNotNullExpressionValue(giftBinding, "inflate(LayoutInflater.from(root.context))");
                Context context = giftBinding.tvContent.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "giftBinding.tvContent.context");
                giftBinding.tvContent.setText(FeaturedTextBinder.buildBenefitText(context, goods, giftGoods));
                if (isExpired) {
                    // Expired cards show a dash in the progress column; ongoing ones show the
                    // auto-claim text.
                    giftBinding.tvProgress.setText("-");
                } else {
                    giftBinding.tvProgress.setText(R.string.auto_claim);
                }
                binding.llBenefits.addView(giftBinding.getRoot());
            }
        } else {
            // Any other holder type is left untouched.
            if (holder instanceof EmptyBindingHolder) {
                ((EmptyBindingHolder) holder).getBinding().ivIcon.setImageResource(R.drawable.ic_card_record_empty);
            }
        }
    }

    /**
     * View type 0 makes a record card; every other type makes the shared empty-state layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder holder;
        if (i == 0) {
            ItemPremiumTrailRecordBinding binding = ItemPremiumTrailRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_premium_trail_record, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…l_record, parent, false))");
            holder = new Holder(binding);
        } else {
            LayoutRecordDataEmptyBinding binding = LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false));
            Intrinsics.checkNotNullExpressionValue(binding, "bind(LayoutInflater.from…ta_empty, parent, false))");
            holder = new EmptyBindingHolder(binding);
        }
        return holder;
    }

    /**
     * Replaces all records and makes the list visible. An empty list here leads to the empty
     * state, not to a blank list.
     */
    public final void setData(List<ModelPremiumTrial> data) {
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
     * For example, 4 records give 5 items and 0 records give 1; the extra position is left to the
     * base adapter.
     */
    @Override
    public int getItemCount() {
        if (isInit) return 0;
        return getDataCount() + 1;
    }

    /**
     * Every record position reports type 0, which onCreateHolder turns into a record card.
     */
    @Override
    public int getItemType(int pos) {
        return 0;
    }

    /**
     * With no records, every position becomes the empty-state type 1. Otherwise the base adapter
     * decides.
     */
    @Override
    public int getItemViewType(int i) {
        if (getDataCount() == 0) return 1;
        return super.getItemViewType(i);
    }

    /**
     * Holds the inflated record-card binding so onBindHolder can reach its views without lookups.
     */
    public static final class Holder extends RecyclerView.ViewHolder {

        private final ItemPremiumTrailRecordBinding binding;

        public Holder(ItemPremiumTrailRecordBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemPremiumTrailRecordBinding getBinding() {
            return binding;
        }
    }
}
