/*
 * Load-more hook for the daily-free waterfall list: each request from the adapter asks the
 * activity's view model for the next waterfall page, but only while getHasMore reports more pages,
 * so requests past the end are dropped.
 */
package com.elnonix.manga.dailyfree;

import com.elnonix.manga.libbase.BaseMoreAdapter;

public final class WaterfallLoadMoreListener implements BaseMoreAdapter.LoadMoreListener {

    public final DailyFreeActivity activity;

    public WaterfallLoadMoreListener(DailyFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        DailyFreeViewModel viewModel = this.activity.getViewModel();
        if (!viewModel.getHasMore()) {
            return;
        }
        viewModel.loadMoreWaterfall();
    }

}
