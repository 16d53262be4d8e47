/*
 * Binds the feed header: a 120-span grid that splits one row evenly among the area entries, backed
 * by a FeaturedHeaderAreaAdapter created on the first bind and reused afterwards. bindValue passes
 * areas and guides into it and hides the preferred-recommend section. showDailySign and
 * updateGuide forward later updates to that same adapter and do nothing before the first
 * bindValue.
 */
package com.elnonix.manga.explore.featured;

import android.view.View;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnonix.manga.databinding.ItemFeaturedHeaderBinding;

import guide.AreaGuide;


import java.util.List;

import sign.DailySign;


public final class FeaturedTemplateHeaderHolder extends RecyclerView.ViewHolder {
    private final ItemFeaturedHeaderBinding binding;
    private final FeaturedAdapter.Listener listener;
    /**
     * Null until the first bindValue; the forwarding methods check it.
     */
    private FeaturedHeaderAreaAdapter mAdapter;

    public FeaturedTemplateHeaderHolder(ItemFeaturedHeaderBinding binding, FeaturedAdapter.Listener listener) {
        super(binding.getRoot());
        this.binding = binding;
        this.listener = listener;
    }

    public final void bindValue(DailySign daily, ArrayMap<Long, AreaGuide> guideMap, List<String> logedList, List<ModelConspicuousArea> area) {
        final int spanCount = 120;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), spanCount);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each area takes 120 divided by the area count, e.g. 5 areas get 24 spans each;
                // area must be non-empty since its size is the divisor.
                return spanCount / area.size();
            }
        });
        binding.rvHeaderArea.setLayoutManager(gridLayoutManager);
        if (mAdapter == null) {
            // daily and logedList reach the adapter only here at creation; later sign changes
            // arrive through showDailySign.
            mAdapter = new FeaturedHeaderAreaAdapter(daily, listener, logedList);
            binding.rvHeaderArea.setAdapter(mAdapter);
        }

        FeaturedHeaderAreaAdapter mAdapter = this.mAdapter;
        if (mAdapter != null) {
            mAdapter.setData(area, guideMap);
        }
        // Hidden again on every bind.
        this.binding.clPreferRecommend.setVisibility(View.GONE);
    }

    public final ItemFeaturedHeaderBinding getBinding() {
        return binding;
    }

    public final void showDailySign(DailySign daily) {
        FeaturedHeaderAreaAdapter featuredHeaderAreaAdapter = this.mAdapter;
        if (featuredHeaderAreaAdapter != null) {
            featuredHeaderAreaAdapter.showDailySign(daily);
        }
    }

    public final void updateGuide(ArrayMap<Long, AreaGuide> guideMap) {
        FeaturedHeaderAreaAdapter featuredHeaderAreaAdapter = this.mAdapter;
        if (featuredHeaderAreaAdapter != null) {
            featuredHeaderAreaAdapter.showGuide(guideMap);
        }
    }
}
