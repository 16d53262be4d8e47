package com.elnonix.manga.wallet.coins;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Load-more listener shared by two coin record screens. With kind 0, activity must be a
 * CoinsActivity. Any other kind needs a CoinsConsumeRecordActivity, or the cast throws
 * ClassCastException.
 */
public final class RecordReadMoreAction implements LoaderListener {
    public final int kind;

    public final BaseActivity activity;

    public RecordReadMoreAction(BaseActivity baseActivity, int i3) {
        this.kind = i3;
        this.activity = baseActivity;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        int i3 = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i3) {
            case 0: {
                CoinsActivity coinsActivity = (CoinsActivity) baseActivity;
                int i10 = CoinsActivity.DEFAULT_TYPE;
                CoinsRecordViewModel viewModel = coinsActivity.getViewModel();
                kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(viewModel);
                AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
                // This screen passes false. Any earlier job is not cancelled here: only the stored
                // reference changes, so a later loadData cancels just this newest job.
                viewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new CoinsRecordViewModel$readMore$1(false, viewModel, null), 2);
                return;
            }
            default: {
                CoinsConsumeRecordActivity consumeRecordActivity = (CoinsConsumeRecordActivity) baseActivity;
                int i11 = CoinsConsumeRecordActivity.DEFAULT_TYPE;
                CoinsRecordViewModel viewModel = consumeRecordActivity.getViewModel();
                kotlinx.coroutines.CoroutineScope CoroutineViewModelScope = CoroutineScopes.scopeOf(viewModel);
                AppDispatcher coroutineDispatcher = AppDispatchers.defaultDispatcher;
                // The consume-record screen passes true. As in the other branch, loadJob is
                // overwritten without cancelling the previous job.
                viewModel.loadJob = CoroutineScopes.launch(CoroutineViewModelScope, IoDispatcherHolder.IO, null, new CoinsRecordViewModel$readMore$1(true, viewModel, null), 2);
                return;
            }
        }
    }
}
