/*
 * Lays out a template's entries as a strip, one FeaturedTemplateCommonHolder per entry, each bound
 * through bindHorView with the entry, the template, its position and the total entry count.
 * setData keeps the previous template when the new one lacks a list, then rebinds all cells. The
 * cell count is the entry count, or zero when no template with a list has been set.
 */
package com.elnonix.manga.explore.featured;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.R;
import com.elnonix.manga.databinding.ItemFeaturedTemplateInfo4Binding;


import java.util.List;


public final class FeaturedTemplateHorSlipAdapter extends RecyclerView.Adapter<FeaturedTemplateCommonHolder> {
    private ModelTemplate featuredData;
    private final FeaturedAdapter.Listener listener;
    /**
     * Passed to each holder in the slot where the other adapters pass pageSourceType.
     */
    private final int pageId;
    private final List<String> logedList;
    private final String tabChannel;

    public FeaturedTemplateHorSlipAdapter(FeaturedAdapter.Listener listener, int pageId, List<String> logedList, String tabChannel) {
        this.listener = listener;
        this.pageId = pageId;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setData(ModelTemplate data) {
        // Data without a list leaves the previous data in place
        if (data.getDetailList() != null) {
            this.featuredData = data;
        }
        // Runs even when the new data was ignored, so cells rebind against the previous template.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull FeaturedTemplateCommonHolder holder, int position) {
        ModelTemplate featuredData = this.featuredData;
        // The entry is null only when there is no template or list, and then getItemCount reports
        // zero cells.
        ModelTemplateDetail item = featuredData != null && featuredData.getDetailList() != null ? featuredData.getDetailList().get(position) : null;
        // Passes the total entry count so the holder has it alongside the position.
        holder.bindHorView(item, featuredData, position, featuredData != null && featuredData.getDetailList() != null ? featuredData.getDetailList().size() : 0, listener, logedList);
    }

    @NonNull
    @Override
    public FeaturedTemplateCommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFeaturedTemplateInfo4Binding binding = ItemFeaturedTemplateInfo4Binding.bind(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_featured_template_info4, parent, false));
        return new FeaturedTemplateCommonHolder(binding, pageId, this.tabChannel);
    }

    @Override
    public int getItemCount() {
        // Local copy, read once for both checks.
        ModelTemplate data = this.featuredData;
        if (data != null) {
            List<ModelTemplateDetail> list = data.getDetailList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }
}
