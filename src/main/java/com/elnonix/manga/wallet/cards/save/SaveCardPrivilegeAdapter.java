/*
 * Shows a list of save-card privilege entries, each with a book name, a count of unlocked chapters
 * and an on/off switch, plus a single empty-state row when a loaded list has no entries. setData
 * replaces the entries and ends the initial zero-row state, and addData appends further pages.
 * Toggling a switch writes the new state (1 on, 0 off) into that entry and hands the entry to the
 * listener given through setListener.
 */
package com.elnonix.manga.wallet.cards.save;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemSaveCardPrivilegeBinding;
import com.elnonix.manga.libbase.BaseMoreAdapter;
import com.elnonix.manga.libbase.databinding.LayoutRecordDataEmptyBinding;
import com.elnonix.manga.libbase.view.EmptyBindingHolder;



import com.elnonix.manga.libbase.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SaveCardPrivilegeAdapter extends BaseMoreAdapter {
    /**
     * Backing entries in display order; a data row's adapter position is its index here, as
     * onBindHolder reads it.
     */
    private final List<ModelSaveCardPrivilege> items = new ArrayList();
    private ItemClickListener<ModelSaveCardPrivilege> listener;
    /**
     * True until the first setData call; while true the list reports no rows at all, so not even
     * the empty view shows before data arrives.
     */
    private boolean isInit = true;

    public static final class Holder extends RecyclerView.ViewHolder {

        private ItemSaveCardPrivilegeBinding binding;

        public final ItemSaveCardPrivilegeBinding getBinding() {
            return this.binding;
        }

        public final void setBinding(ItemSaveCardPrivilegeBinding itemModelSaveCardPrivilegeBinding) {
            Intrinsics.checkNotNullParameter(itemModelSaveCardPrivilegeBinding, "<set-?>");
            this.binding = itemModelSaveCardPrivilegeBinding;
        }

        public Holder(ItemSaveCardPrivilegeBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the data: with 3 entries the count is 4, and with an empty loaded list
        // it is 1, the row that becomes the empty view.
        return this.isInit ? 0 : getDataCount() + 1;
    }

    @Override
    public int getDataCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // With no data every position gets type 1, which onCreateHolder turns into the empty
        // holder; otherwise the base class picks the type.
        return getDataCount() == 0 ? 1 : super.getItemViewType(i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 0 inflates a privilege row; any other type inflates the shared empty-record layout.
        RecyclerView.ViewHolder holder = i == 0 ? new Holder(ItemSaveCardPrivilegeBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_save_card_privilege, parent, false))) : new EmptyBindingHolder(LayoutRecordDataEmptyBinding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_record_data_empty, parent, false)));
        return holder;
    }

    @Override
    public int getItemType(int i) {
        // Every data row reports 0, the type onCreateHolder maps to a Holder.
        return 0;
    }

    @Override
    public void onBindHolder(RecyclerView.ViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof Holder) {
            ModelSaveCardPrivilege item = this.items.get(i);
            Holder holder2 = (Holder) holder;
            holder2.getBinding().tvBookName.setText(item.getName());
            // The plural form is chosen by the unlocked-chapter count, and the same count fills
            // the text's placeholder.
            holder2.getBinding().tvChapter.setText(holder.itemView.getContext().getResources().getQuantityString(R.plurals.book_num_chapters, item.getUnlockChapters(), Integer.valueOf(item.getUnlockChapters())));
            // The old listener is removed before setChecked so that restoring a recycled row's
            // switch does not fire the callback of the entry it showed before.
            holder2.getBinding().sw.setOnCheckedChangeListener(null);
            // Only state 1 shows the switch as on; any other value shows it off.
            holder2.getBinding().sw.setChecked(item.getState() == 1);
            holder2.getBinding().sw.setOnCheckedChangeListener((button, checked) -> onItemCheckedChanged(item, this, button, checked));
        } else if (holder instanceof EmptyBindingHolder) {
            EmptyBindingHolder emptyBindingHolder = (EmptyBindingHolder) holder;
            emptyBindingHolder.getBinding().ivIcon.setImageResource(R.drawable.ic_empty_comics);
            emptyBindingHolder.getBinding().tvTitle.setText(R.string.oop_nothing_here);
        }
    }

    public final void addData(List<ModelSaveCardPrivilege> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        int dataCount = getDataCount();
        this.items.addAll(items);
        // Inserted positions start at the old data size, so existing rows keep their places.
        notifyItemRangeInserted(dataCount, items.size());
    }

    public final void setData(List<ModelSaveCardPrivilege> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // Clearing isInit here lets even an empty list show, as the single empty row.
        this.isInit = false;
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private static final void onBindHolder$lambda_0(ModelSaveCardPrivilege item, SaveCardPrivilegeAdapter this$0, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The entry is changed in place, so later binds of this row show the new state.
        item.setState(isChecked ? 1 : 0);
        ItemClickListener itemClickListener = this$0.listener;
        if (itemClickListener != null) {
            // The listener receives the toggled entry and two empty strings; with no listener the
            // change is only stored in the entry.
            itemClickListener.onItemClick(item, "", "");
        }
    }

    // Entry point for the switch's checked-change listener.
    public static void onItemCheckedChanged(ModelSaveCardPrivilege item, SaveCardPrivilegeAdapter adapter, CompoundButton compoundButton, boolean isChecked) {
        onBindHolder$lambda_0(item, adapter, compoundButton, isChecked);
    }

    public final ItemClickListener<ModelSaveCardPrivilege> getListener() {
        return this.listener;
    }

    public final void setListener(ItemClickListener<ModelSaveCardPrivilege> itemClickListener) {
        this.listener = itemClickListener;
    }
}
