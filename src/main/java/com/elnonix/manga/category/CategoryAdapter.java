/*
 * Shows the category tabs as a RecyclerView list with one selected row, and remembers which tab
 * exposure codes were already logged. selectCategory or a click picks the row, setSelectedPosition
 * rebinds the old and new rows, and onBindViewHolder builds each tab's event code and parameters,
 * which the exposure log and the click callback share.
 */
package com.elnonix.manga.category;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.databinding.TabCategoryBinding;
import com.elnonix.manga.libbase.ItemClickListener;
import com.elnonix.manga.libbase.ViewClickHelper;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import unnamed.EventCodeKt;
import unnamed.RowBindingViewHolder;

public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList<CategoryComicViewModel.CategoryModel> items = new ArrayList<>();
    /**
     * Holds the event codes whose exposure was already logged. Once a code is here, later binds
     * pass a null log, so each tab is reported once for as long as this adapter lives.
     */
    public final ArrayList<String> loggedKeys = new ArrayList<>();
    public int selectedIndex = 0;
    public ItemClickListener itemClickListener;

    public final void selectCategory(String name) {
        Objects.requireNonNull(name);

        boolean found = false;
        int index = 0;
        Iterator<CategoryComicViewModel.CategoryModel> it = this.items.iterator();
        while (it.hasNext()) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // Names must match exactly because ignoreCase is false. The scan stops at the first
            // match, so with duplicate names the earlier row is chosen.
            if (StringsKt.equals(it.next().getName(), name, false)) {
                found = true;
                setSelectedPosition(index);
                break;
            }
            index++;
        }
        // When no name matches, including when the list is empty, row 0 is selected.
        if (!found) {
            setSelectedPosition(0);
        }
    }

    public final void setSelectedPosition(int pos) {
        int old = this.selectedIndex;
        this.selectedIndex = pos;
        // Both rows are rebound so the old tab loses its selected look and the new one gains it;
        // if the position is unchanged, the same row is notified twice.
        notifyItemChanged(old);
        notifyItemChanged(this.selectedIndex);
    }

    @Override
    public final int getItemCount() {
        if (!this.items.isEmpty()) {
            return this.items.size();
        }
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RowBindingViewHolder holder = (RowBindingViewHolder) viewHolder;

        CategoryComicViewModel.CategoryModel model = this.items.get(position);
        EventTextView textView = (EventTextView) holder.binding.tvTab;
        textView.setText(model.getName());
        textView.setSelected(position == this.selectedIndex);
        String et = EventCodeKt.buildCode(position + 1, "2.2.2.");
        // Once the tab has been shown long enough to be logged, its code is remembered.
        textView.setEventLoged(() -> {
            loggedKeys.add(et);
            return Unit.INSTANCE;
        });

        // Unused slots are reported as 0
        String param = "p42=0|||p44=" + (model.getType() == 1 ? model.getName() : 0) + "|||p594=" + (model.getType() == 2 ? model.getName() : 0);
        // For a type-1 category named Action the param is "p42=0|||p44=Action|||p594=0". The log
        // is null when the code is already in loggedKeys or is blank.
        textView.setLog(!this.loggedKeys.contains(et) && !StringsKt.isBlank(et) ? new EventLog(3, et, null, null, null, 0, 0, param, 124, null) : null);
        // The click passes the position, code and param from this bind to the listener; with no
        // listener set, the click does nothing.
        ViewClickHelper.click(holder.itemView, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position, et, param);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Objects.requireNonNull(viewGroup);
        // tv_tab is an EventTextView, so each tab reports its own exposure.
        return new RowBindingViewHolder(TabCategoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public final void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
