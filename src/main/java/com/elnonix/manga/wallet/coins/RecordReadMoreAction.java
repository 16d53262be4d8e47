package com.elnonix.manga.wallet.coins;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import com.elnonix.manga.libbase.BaseMoreAdapter;

/**
 * Load-more listener shared by two coin record screens. With kind 0, activity must be a
 * CoinsActivity. Any other kind needs a CoinsConsumeRecordActivity, or the cast throws
 * ClassCastException.
 */
public final class RecordReadMoreAction implements BaseMoreAdapter.LoadMoreListener {
    public final int kind;

    public final BaseActivity activity;

    public RecordReadMoreAction(BaseActivity baseActivity, int i3) {
        this.kind = i3;
        this.activity = baseActivity;
    }

    @Override
    public final void loadMore() {
        int i3 = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i3) {
            case 0: {
                CoinsActivity coinsActivity = (CoinsActivity) baseActivity;
                CoinsRecordViewModel viewModel = coinsActivity.getViewModel();
                // This screen passes false. Any earlier job is not cancelled here: only the stored
                // reference changes, so a later loadData cancels just this newest job.
                viewModel.setLoadJob(viewModel.readMore(false));
                return;
            }
            default: {
                CoinsConsumeRecordActivity consumeRecordActivity = (CoinsConsumeRecordActivity) baseActivity;
                CoinsRecordViewModel viewModel = consumeRecordActivity.getViewModel();
                // The consume-record screen passes true. As in the other branch, loadJob is
                // overwritten without cancelling the previous job.
                viewModel.setLoadJob(viewModel.readMore(true));
                return;
            }
        }
    }
}
