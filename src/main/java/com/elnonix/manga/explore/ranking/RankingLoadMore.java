package com.elnonix.manga.explore.ranking;

import com.elnonix.manga.libbase.BaseMoreAdapter;
import kotlinx.coroutines.Dispatchers;
import unnamed.LoaderListener;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Paging listener that asks the ranking view model for the next page of the activity's current
 * ranking type (the chosen one of the side list).
 */
public final class RankingLoadMore implements LoaderListener, BaseMoreAdapter.LoadMoreListener {

    public final RankingActivity activity;

    public RankingLoadMore(RankingActivity rankingActivity) {
        this.activity = rankingActivity;
    }

    @Override
    public final void loadMore() {
        RankingViewModel vm = this.activity.getViewModel();
        final int rtp = this.activity.getType();
        vm.loadMore(this.activity.getCurrentTypeId(), rtp);
    }
}
