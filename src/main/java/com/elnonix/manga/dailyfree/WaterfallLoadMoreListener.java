package com.elnonix.manga.dailyfree;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more trigger for the waterfall list.
 */
public final class WaterfallLoadMoreListener implements LoaderListener {

    public final DailyFreeActivity activity;

    public WaterfallLoadMoreListener(DailyFreeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        int i = DailyFreeActivity.REQUEST_CODE;
        DailyFreeViewModel viewModel = this.activity.getViewModel();
        // There is no in-flight guard here, so every call while hasMore is true launches another
        // request.
        if (!viewModel.hasMore) {
            return;
        }
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.viewModelScope(viewModel);
        CoroutineDispatcher dispatcher = AppDispatchers.defaultDispatcher;
        CoroutineScopes.launch(scope, IoDispatcherHolder.dispatcher, null,
                new DailyFreeViewModel$loadMoreWaterfall$1(viewModel, null), 2);
    }

}
