package com.dalvano.api.mall.home;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more listener for MallItemFragment. It holds the fragment and reads its fields on every
 * call.
 */
public final class MallItemLoadMoreAction implements LoaderListener {
    public final MallItemFragment fragment;

    public MallItemLoadMoreAction(MallItemFragment mallItemFragment) {
        this.fragment = mallItemFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        MallItemFragment mallItemFragment = this.fragment;
        MallItemViewModel mallItemViewModel = (MallItemViewModel) mallItemFragment.viewModelLazy.getValue();
        int mallType = mallItemFragment.mallType;
        // mallType and plateId are read at call time, so each load-more uses the fragment's
        // current values.
        int plateId = mallItemFragment.plateId;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(mallItemViewModel);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // Overwrites loadJob without cancelling the previous job. MallItemViewModel.loadData later
        // cancels only the job stored last.
        mallItemViewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new MallItemViewModel$loadMore$1(mallType, plateId, mallItemViewModel, null), 2);
    }
}
