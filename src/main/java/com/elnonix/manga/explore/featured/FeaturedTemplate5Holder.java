/*
 * Shows one template's entries in a horizontal list inside a feed item. The constructor sets up
 * the horizontal layout once. bindView either collapses the item or makes sure a
 * FeaturedTemplate5Adapter is attached, then gives it the template.
 */
package com.elnonix.manga.explore.featured;

import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemFeaturedTemplateTabBinding;


import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturedTemplate5Holder extends RecyclerView.ViewHolder {
    private final ItemFeaturedTemplateTabBinding binding;
    private final FeaturedAdapter.Listener listener;
    private final List<String> logedList;
    private final int pageSourceType;
    private final String tabChannel;

    public final void bindView(ModelTemplate data) {
        // Null data leaves the holder unchanged.
        if (data != null) {
            Collection<?> list = data.getDetailList();
            // Only an empty list collapses the item to 1 pixel high, and the adapter is left
            // alone. A null list takes the normal path.
            if (list != null && list.isEmpty()) {
                // collapse the item when there is nothing to show
                this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                return;
            }
            // Restores wrap-content height, because a recycled holder may still have the 1-pixel
            // layout from an earlier empty template.
            this.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boolean isTemplate5Adapter = true;
            // A missing adapter, or one of another type, is replaced. The checks below still guard
            // the cast before setData.
            if (this.binding.rvContainer.getAdapter() == null || !(this.binding.rvContainer.getAdapter() instanceof FeaturedTemplate5Adapter)) {
                this.binding.rvContainer.setAdapter(new FeaturedTemplate5Adapter(this.listener, this.pageSourceType, this.logedList, this.tabChannel));
            }
            RecyclerView.Adapter<?> adapter = this.binding.rvContainer.getAdapter();
            if (!(adapter instanceof FeaturedTemplate5Adapter)) {
                isTemplate5Adapter = false;
            }
            if (!isTemplate5Adapter) {
                adapter = null;
            }
            FeaturedTemplate5Adapter featuredTemplate5Adapter = (FeaturedTemplate5Adapter) adapter;
            if (featuredTemplate5Adapter != null) {
                featuredTemplate5Adapter.setData(data);
            }
        }
    }

    public final ItemFeaturedTemplateTabBinding getBinding() {
        return this.binding;
    }

    public FeaturedTemplate5Holder(ItemFeaturedTemplateTabBinding binding, FeaturedAdapter.Listener listener, int pageSourceType, List<String> logedList, String tabChannel) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(logedList, "logedList");
        Intrinsics.checkNotNullParameter(tabChannel, "tabChannel");
        this.binding = binding;
        this.listener = listener;
        this.pageSourceType = pageSourceType;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
        // Keeps the inner list from taking focus.
        binding.rvContainer.setFocusable(false);
        binding.rvContainer.setFocusableInTouchMode(false);
        // The horizontal layout is set once here and kept across binds.
        LinearLayoutManager manager = new LinearLayoutManager(this.itemView.getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvContainer.setLayoutManager(manager);
    }
}
