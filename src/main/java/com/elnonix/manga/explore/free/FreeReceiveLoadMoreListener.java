/*
 * Forwards the list's load-more callback from FreeReceiveAct to its FreeReceiveVM. The view model
 * is fetched on every call rather than held, so the listener keeps no paging state of its own.
 */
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
        int companionId = FreeReceiveAct.defaultStatus;
        FreeReceiveVM viewModel = this.freeReceiveAct.getViewModel();
        viewModel.loadMore();
    }
}
