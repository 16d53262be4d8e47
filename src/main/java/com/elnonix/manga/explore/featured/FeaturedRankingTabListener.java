/*
 * Switches the ranking grid when a ranking tab is picked. The tab position indexes into rankings,
 * so tabs and rankings must match one to one by index. The chosen ranking's type becomes the
 * adapter's displayMode, and its book list, or an empty list when null, is submitted. Selecting a
 * tab also scrolls the horizontal container back to its start.
 */
package com.elnonix.manga.explore.featured;

import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MarkerInterface;
import com.google.android.material.tabs.TabLayout;

public final class FeaturedRankingTabListener implements MarkerInterface {
    public final FeaturedBookListHolder holder;
    public final FeaturedRankingAdapter adapter;
    public final List<FeaturedVMEx.ModelRanking> rankings;

    public FeaturedRankingTabListener(FeaturedBookListHolder holder, FeaturedRankingAdapter adapter, List<FeaturedVMEx.ModelRanking> rankings) {
        this.holder = holder;
        this.adapter = adapter;
        this.rankings = rankings;
    }

    @Override
    public final void onTabReselected(RecordViewHolder tab) {
        // A null tab falls back to the first ranking.
        int i = tab != null ? tab.position : 0;
        HorizontalScrollView hsvRanking = (HorizontalScrollView) holder.binding.scrollView;
        hsvRanking.scrollBy(0, 0);

        FeaturedVMEx.ModelRanking ranking = rankings.get(i);
        List<FeaturedVMEx.ModelBookInfo> list = ranking.list;
        if (list == null) {
            list = new ArrayList<>();
        }

        adapter.displayMode = ranking.type;
        adapter.submitList(list);
    }

    @Override
    public final void onTabSelected(RecordViewHolder tab) {
        int i = tab.position;
        HorizontalScrollView hsvRanking = (HorizontalScrollView) holder.binding.scrollView;
        hsvRanking.scrollTo(0, 0);

        FeaturedVMEx.ModelRanking ranking = rankings.get(i);
        List<FeaturedVMEx.ModelBookInfo> list = ranking.list;
        if (list == null) {
            list = new ArrayList<>();
        }

        // displayMode is set before submitList so that rows bound for the new list use the new
        // ranking type.
        adapter.displayMode = ranking.type;
        adapter.submitList(list);
    }

    @Override
    public final void onTabUnselected(RecordViewHolder tab) {
    }
}
