/*
 * Keeps the ranking screen's list state and starts its background loads in the view model's
 * coroutine scope. loadData and refresh each cancel the job they started last time, then launch a
 * new one on the IO dispatcher. A new call of either method therefore replaces the earlier job of
 * its own kind. refresh also clears the paging timestamp before its job starts.
 */
package com.elnonix.manga.explore.ranking;

import com.elnonix.manga.libbase.viewmodel.BaseListViewModel;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Dispatchers;
import unnamed.BaseScopes;
import unnamed.LiveState;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.TaskHandle;

public final class RankingViewModel extends BaseListViewModel {

    public final LiveState rankingList = new LiveState();
    public final LiveState loadingState = new LiveState();
    public final LiveState emptyState = new LiveState();
    public final LiveState errorState = new LiveState();
    /**
     * Handles of the last launched jobs. They are kept so the next refresh or loadData call can
     * cancel its predecessor before starting again.
     */
    public TaskHandle pageJob;
    public TaskHandle loadDataJob;

    public final void loadData(int action, int rankingType) {
        kotlinx.coroutines.c it = this.loadDataJob;
        if (it != null) {
            it.cancel((CancellationException) null);
        }
        kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(this);
        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
        this.loadDataJob = BaseScopes.launch(scope, IoDispatcherHolder.io, null, new RankingViewModel$loadData$1(action, rankingType, this, null), 2);
    }

    public final void refresh(int rankingType) {
        kotlinx.coroutines.c it = this.pageJob;
        if (it != null) {
            it.cancel((CancellationException) null);
        }
        // The timestamp is cleared before the launch, so the new job and any later paging begin
        // from zero rather than from the last loaded page.
        this.lastTimestamp = 0L;
        kotlinx.coroutines.CoroutineScope scope = BaseScopes.viewModelScope(this);
        TaskDispatcher dispatcher = AppDispatchers.dispatcher;
        this.pageJob = BaseScopes.launch(scope, IoDispatcherHolder.io, null, new RankingViewModel$refresh$1("", rankingType, this, null), 2);
    }
}
