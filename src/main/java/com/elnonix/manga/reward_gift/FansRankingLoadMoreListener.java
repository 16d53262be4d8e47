package com.elnonix.manga.reward_gift;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineDispatcher;
import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.LoaderListener;

public final class FansRankingLoadMoreListener implements LoaderListener {
    public final FansRankingActivity activity;

    public FansRankingLoadMoreListener(FansRankingActivity fansRankingActivity) {
        this.activity = fansRankingActivity;
    }

    @Override
    public final void loadMore() {
        int defaultInt = FansRankingActivity.DEFAULT_INT;
        FansRankingActivity fansRankingActivity = this.activity;
        FansRankingViewModel rankingViewModel = fansRankingActivity.getRankingViewModel();
        String str = fansRankingActivity.mangaId;
        LaunchScope scope = CoroutineScopes.getViewModelScope(rankingViewModel);
        BaseDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // The job is stored in loadJob so that a later loadData() can cancel this page fetch
        // before restarting the list.
        rankingViewModel.loadJob = CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new FansRankingViewModel$loadMore$1(str, rankingViewModel, null), 2);
    }
}
