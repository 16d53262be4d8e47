/*
 * Lists save-card unlock records, each with the manga name, chapter info, the creation time to the
 * minute and the amount spent shown with a minus sign; once loaded, an empty list shows one
 * empty-state row instead. setData replaces the records and ends the initial zero-row state, and
 * addData appends further pages.
 */
package com.elnonix.manga.wallet.cards.save;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSaveCardRecordBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class SaveCardRecordUnlockAdapter extends BaseMoreAdapter {
    private final List<ModelSaveCardRecord> items = new ArrayList();
    /**
     * Holds the list at zero rows until setData first runs, so nothing, not even the empty view,
     * appears before loading.
     */
    private boolean isInit = true;

    public static final class Holder extends RecyclerView.ViewHolder {

        private ItemSaveCardRecordBinding binding;

        public final ItemSaveCardRecordBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(ItemSaveCardRecordBinding itemSaveCardRecordBinding) {
            Intrinsics.checkNotNullParameter(itemSaveCardRecordBinding, "<set-?>");
            this.binding = itemSaveCardRecordBinding;
        }

        public Holder(ItemSaveCardRecordBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // Loaded records plus one row: 3 records give 4 rows, and an empty loaded list gives 1,
        // the empty-state row.
        return this.isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Type 1 for every position when there are no records, which onCreateHolder maps to the
        // empty holder; otherwise the base class chooses.
        return getDataCount() == 0 ? 1 : super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 builds a record row; every other type builds the shared empty layout.
        RecyclerView.ViewHolder holder = i == 0 ? new Holder(ItemSaveCardRecordBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_card_record, parent, false))) : new EmptyBindingHolder(LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false)));
        return holder;
    }

    @Override
    public int getItemType(int i) {
        // Every data row reports 0, the type onCreateHolder turns into a record Holder.
        return 0;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            ModelSaveCardRecord item = this.items.get(i);
            Holder holder2 = (Holder) holder;
            holder2.getBinding().tvBookName.setText(item.getMangaName());
            holder2.getBinding().tvChapter.setText(item.getCpNameInfo());
            TextView textView = holder2.getBinding().tvTime;
            long time = item.getCreateTime();
            // createTime is read as epoch milliseconds; a new formatter is built for each bind and
            // gives year-month-day with 24-hour time in the default locale.
            String format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
            Intrinsics.checkNotNullExpressionValue(format, "dateFormat.format(Date(time))");
            textView.setText(format);
            // The amount gets a leading minus sign: an outMoney of 30 shows as -30.
            holder2.getBinding().tvCount.setText("-" + item.getOutMoney());
        } else if (holder instanceof EmptyBindingHolder) {
            EmptyBindingHolder emptyBindingHolder = (EmptyBindingHolder) holder;
            emptyBindingHolder.getBinding().ivIcon.setImageResource(R.drawable.ic_common_empty);
            // The empty state uses the common empty icon and the no_list text.
            emptyBindingHolder.getBinding().tvTitle.setText(R.string.no_list);
        }
    }

    public final void addData(List<ModelSaveCardRecord> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        int dataCount = getDataCount();
        this.items.addAll(items);
        // Inserted positions start at the previous data size, so rows already shown keep their
        // positions.
        notifyItemRangeInserted(dataCount, items.size());
    }

    public final void setData(List<ModelSaveCardRecord> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Clearing isInit lets an empty result show as the single empty row.
        this.isInit = false;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
