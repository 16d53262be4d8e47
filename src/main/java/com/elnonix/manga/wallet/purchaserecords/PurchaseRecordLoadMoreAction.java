package com.elnonix.manga.wallet.purchaserecords;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more listener for PurchaseRecordFragment. It keeps the fragment itself and reads the
 * fragment's state on every call, not at construction.
 */
public final class PurchaseRecordLoadMoreAction implements LoaderListener {

    public final PurchaseRecordFragment fragment;

    public PurchaseRecordLoadMoreAction(PurchaseRecordFragment purchaseRecordFragment) {
        this.fragment = purchaseRecordFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        PurchaseRecordFragment purchaseRecordFragment = this.fragment;
        PurchaseRecordViewModel viewModel = (PurchaseRecordViewModel) purchaseRecordFragment.viewModel.getValue();
        // recordType is read at call time, so a later change in the fragment applies to the next
        // load-more.
        int recordType = purchaseRecordFragment.recordType;
        kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(viewModel);
        AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
        // Replaces loadJob without cancelling the job it held.
        viewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new PurchaseRecordViewModel$loadMore$1(recordType, viewModel, null), 2);
    }
}
