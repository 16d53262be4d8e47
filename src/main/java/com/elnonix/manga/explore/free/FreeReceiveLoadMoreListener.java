package com.elnonix.manga.explore.free;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class FreeReceiveLoadMoreListener implements LoaderListener {

    public final FreeReceiveAct freeReceiveAct;

    public FreeReceiveLoadMoreListener(FreeReceiveAct freeReceiveAct) {
        this.freeReceiveAct = freeReceiveAct;
    }

    @Override
    public final void loadMore() {
        int companionId = FreeReceiveAct.companionId;
        FreeReceiveVM viewModel = this.freeReceiveAct.getViewModel();
        kotlinx.coroutines.CoroutineScope scope = CoroutineScopes.scopeOf(viewModel);
        CoroutineDispatcher defaultDispatcher = AppDispatchers.DEFAULT;
        // The job is stored in loadMoreJob so the view model can refer to the running load. Each
        // call overwrites the previous reference.
        viewModel.loadMoreJob = CoroutineScopes.launch(scope, IoDispatcherHolder.IO, null, new FreeReceiveVM$loadMore$1(viewModel, null), 2);
    }
}
