/*
 * Fills one tab's grid: setData takes the whole template and a tab index, copies that tab's
 * entries into its own list and sums the entries of all earlier tabs into itemCount. Each cell
 * receives its entry, the template, its position and that offset. The cell count comes from the
 * template's row count when one is set, otherwise from the copied entries, and positions past the
 * entries bind as empty cells.
 */
package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding;


import java.util.ArrayList;
import java.util.List;


public final class FeaturedTemplate8ItemAdapter extends RecyclerView.Adapter<FeaturedTemplateCommonHolder> {
    /**
     * Cleared and refilled on each setData rather than replaced.
     */
    private final List<ModelTemplateDetail> data;
    private final FeaturedAdapter.Listener listener;
    private final int pageSourceType;
    private final List<String> logedList;
    private ModelTemplate featuredData;
    private final String tabChannel;
    /**
     * Entry total of the tabs before the selected one, e.g. tabs of 3, null and 5 entries with
     * position 2 give 3 + 0 = 3.
     */
    private int itemCount;

    public FeaturedTemplate8ItemAdapter(FeaturedAdapter.Listener listener, int pageSourceType, List<String> logedList, String tabChannel) {
        this.listener = listener;
        this.pageSourceType = pageSourceType;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
        this.data = new ArrayList<>();
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(ModelTemplate data, int position) {
        // Reset first so repeated setData calls never add to an earlier total.
        itemCount = 0;
        // The cells read the plate's shared settings (cover size, display elements, rank rows,
        // wait-free flag) from the plate itself.
        this.featuredData = data;
        List<ModelTemplateDetail> list = data.getDetailList();
        // With no list, the previous entries stay in place while featuredData already points at
        // the new template.
        if (list != null) {
            this.data.clear();
            List<ModelTemplateDetail> list2 = this.data;
            ModelTemplateDetail featuredBannerItem = null;
            ModelTemplateDetail item;
            // position must be a valid index into the tab list, since it is read directly.
            if (list != null && (item = list.get(position)) != null) {
                featuredBannerItem = item;
            }
            List<ModelTemplateDetail> items = featuredBannerItem != null ? featuredBannerItem.getDetailList() : null;
            // A tab with a null entry list adds no entries.
            if (items == null) {
                items = new ArrayList<>();
            }
            list2.addAll(items);

            // Count the items of all tabs before the selected one
            if (position > 0) {
                for (int i = 0; i < position; i++) {
                    itemCount += list.get(i).getDetailList() != null ? list.get(i).getDetailList().size() : 0;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedTemplateCommonHolder holder, int position) {
        // Positions at or past the entry count bind as empty cells, which happens when the row
        // count exceeds the entries.
        if (position > this.data.size() - 1) {
            holder.bindEmptyView(this.featuredData);
        } else {
            holder.bindTabView(this.data.get(position), this.featuredData, position, this.listener, logedList, itemCount);
        }
    }

    @NonNull
    @Override
    public FeaturedTemplateCommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFeaturedTemplateInfo4Binding binding = ItemFeaturedTemplateInfo4Binding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_template_info4, parent, false));
        return new FeaturedTemplateCommonHolder(binding, pageSourceType, this.tabChannel);
    }

    @Override
    public int getItemCount() {
        ModelTemplate featuredData = this.featuredData;
        if (featuredData != null) {
            ModelRanksNumber grid = featuredData.getRanksNumber();
            if (grid != null) {
                // The row count alone sets the cell count, e.g. 6 with 4 entries gives 6 cells,
                // the last 2 empty; a count below the entries shows only that many.
                return grid.getRows();
            }
        }
        return this.data.size();
    }
}
