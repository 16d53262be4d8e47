package com.elnonix.manga.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.beldelio.eventlog.EventLog;
import com.elnonix.manga.libbase.view.event.EventTextView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.ErrorLogger;
import unnamed.EventCodeKt;
import unnamed.EventLoggedCallback;
import unnamed.LayoutRes;
import kotlin.collections.CollectionsKt;
import unnamed.RowBindingViewHolder;
import unnamed.StringChecks;
import kotlin.text.StringsKt;
import unnamed.TabClickAction;
import unnamed.TextTabBinding;
import unnamed.UiUtils;
import androidx.viewbinding.ViewBindings;
import unnamed.ViewIds2;

/**
 * Category tab strip. selectedIndex is the highlighted row. Event codes found in loggedKeys get no
 * log attached.
 */
public final class CategoryAdapter extends RecyclerView.Adapter {

    public final ArrayList items = new ArrayList();
    public final ArrayList loggedKeys = new ArrayList();
    public int selectedIndex = 0;
    public CategoryPositionListener itemClickListener;

    /**
     * Selects the first item whose name matches. With no match, position 0 is selected, even when
     * items is empty.
     */
    public final void selectCategory(String name) {
        name.getClass();

        boolean found = false;
        int index = 0;
        Iterator<CategoryComicViewModel.CategoryModel> it = this.items.iterator();
        while (it.hasNext()) {
            // Guards the running index against int overflow.
            if (index < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            if (StringExtKt.textEquals(it.next().name, name)) {
                found = true;
                setSelectedPosition(index);
                break;
            }
            index++;
        }
        if (!found) {
            setSelectedPosition(0);
        }
    }

    /**
     * Both rows are rebound so the old one loses its highlight. If pos equals the old index, that
     * row is notified twice.
     */
    public final void setSelectedPosition(int pos) {
        int old = this.selectedIndex;
        this.selectedIndex = pos;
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
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
        RowBindingViewHolder holder = (RowBindingViewHolder) viewHolder;

        CategoryComicViewModel.CategoryModel model = (CategoryComicViewModel.CategoryModel) this.items.get(i2);
        holder.binding.textView.setText(model.name);
        holder.binding.textView.setSelected(i2 == this.selectedIndex);
        // Event codes are 1-based: position 0 uses buildCode(1, "2.2.2.").
        String et = EventCodeKt.buildCode(i2 + 1, "2.2.2.");
        holder.binding.textView.setEventLoged(new EventLoggedCallback(2, this, et));

        // Unused slots are reported as 0
        String param = "p42=0|||p44=" + (model.type == 1 ? model.name : 0) + "|||p594=" + (model.type == 2 ? 0 : model.name);
        // A log is attached only for a non-blank code not yet in loggedKeys; otherwise it is
        // cleared to null.
        holder.binding.textView.setLog(!this.loggedKeys.contains(et) && !StringChecks.isBlank(et) ? new EventLog(3, et, null, null, null, 0, 0, param, 124, null) : null);
        UiUtils.setClickCallback(holder.itemView, new TabClickAction(i2, this, et, param));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        viewGroup.getClass();

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes.tab_category, viewGroup, false);
        LinearLayout root = (LinearLayout) view;
        int id = ViewIds2.tv_tab;

        EventTextView eventTextView = (EventTextView) ViewBindings.findViewById(id, view);
        if (eventTextView != null) {
            TextTabBinding binding = new TextTabBinding(root, eventTextView, 1);
            return new RowBindingViewHolder(binding);
        }
        // Reached only when tv_tab is absent from the inflated layout. The resource name goes into
        // the error.
        String missingId = view.getResources().getResourceName(id);
        ErrorLogger.raise("Missing required view with ID: ".concat(missingId));

        return null;
    }
}
