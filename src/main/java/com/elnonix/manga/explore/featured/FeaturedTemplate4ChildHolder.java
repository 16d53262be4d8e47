/*
 * Shows one template's entries as a grid inside a feed item. bindView pads the inner list and
 * installs a 120-span grid whose span lookup splits each row by the template's column count. It
 * then passes the template to a FeaturedTemplate4Adapter that is created on the first bind and
 * reused after that. The constructor sets the inner list's focus and sizing and can attach a
 * shared view pool.
 */
package com.elnonix.manga.explore.featured;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemFeaturedTemplate4ChildBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeaturedTemplate4ChildHolder extends RecyclerView.ViewHolder {
    private final ItemFeaturedTemplate4ChildBinding binding;
    private FeaturedTemplate4Adapter commonAdapter;
    private final FeaturedAdapter.Listener listener;
    private final List<String> logedList;
    private final int pageSourceType;
    private final String tabChannel;

    public FeaturedTemplate4ChildHolder(ItemFeaturedTemplate4ChildBinding binding, FeaturedAdapter.Listener listener, int pageSourceType, List list, String tabChannel, RecyclerView.RecycledViewPool pool, int mask, DefaultConstructorMarker marker) {
        // bit 0x20 of the mask leaves the pool unset
        this(binding, listener, pageSourceType, list, tabChannel, (mask & 32) != 0 ? null : pool);
    }

    /**
     * Null data leaves the holder as it was. The side padding is 12dp rounded, which is 24 pixels
     * at density 2.0. A new layout manager is set on every bind, so a changed column count takes
     * effect: with 4 columns each entry spans 30 of 120, four to a row.
     */
    public final void bindView(ModelTemplate data) {
        if (data != null) {
            float density = this.itemView.getContext().getResources().getDisplayMetrics().density;
            this.binding.rvContainer.setPadding((int) (density * 12.0f + 0.5f), 0, (int) (density * 12.0f + 0.5f), 0);
            GridLayoutManager manager = new GridLayoutManager(this.itemView.getContext(), 120);
            manager.setSpanSizeLookup(new FeaturedTemplate4ChildHolder$bindView$1$1(data));
            this.binding.rvContainer.setLayoutManager(manager);
            // The adapter is created and attached once per holder; later binds only give it new
            // data.
            if (this.commonAdapter == null) {
                this.commonAdapter = new FeaturedTemplate4Adapter(this.listener, this.pageSourceType, this.logedList, this.tabChannel);
                this.binding.rvContainer.setAdapter(this.commonAdapter);
            }
            FeaturedTemplate4Adapter featuredTemplate4Adapter = this.commonAdapter;
            if (featuredTemplate4Adapter != null) {
                featuredTemplate4Adapter.setData(data);
            }
        }
    }

    public final ItemFeaturedTemplate4ChildBinding getBinding() {
        return this.binding;
    }

    public FeaturedTemplate4ChildHolder(ItemFeaturedTemplate4ChildBinding binding, FeaturedAdapter.Listener listener, int pageSourceType, List<String> logedList, String tabChannel, RecyclerView.RecycledViewPool pool) {
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(logedList, "logedList");
        Intrinsics.checkNotNullParameter(tabChannel, "tabChannel");
        this.binding = binding;
        this.listener = listener;
        this.pageSourceType = pageSourceType;
        this.logedList = logedList;
        this.tabChannel = tabChannel;
        // Keeps the inner list from taking focus. Fixed size lets RecyclerView skip measuring
        // itself again when the adapter contents change.
        binding.rvContainer.setFocusable(false);
        binding.rvContainer.setFocusableInTouchMode(false);
        binding.rvContainer.setHasFixedSize(true);
        // A shared pool lets nested lists reuse each other's item views; without one, this list
        // keeps its own.
        if (pool != null) {
            binding.rvContainer.setRecycledViewPool(pool);
        }
    }
}
