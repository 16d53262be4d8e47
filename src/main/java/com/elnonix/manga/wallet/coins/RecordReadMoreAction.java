package com.elnonix.manga.wallet.coins;

import com.elnonix.manga.libbase.BaseActivity;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;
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

    public RecordReadMoreAction(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void loadMore() {
        int kind = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (kind) {
            case 0: {
                CoinsActivity coinsActivity = (CoinsActivity) baseActivity;
                CoinsRecordViewModel viewModel = coinsActivity.getViewModel();
                // This screen passes false. While an earlier job is still active, load more is
                // skipped, so the stored reference always names the running job for loadData.
                Job running = viewModel.getLoadJob();
                if (running != null && running.isActive()) {
                    return;
                }
                viewModel.setLoadJob(viewModel.readMore(false));
                return;
            }
            default: {
                CoinsConsumeRecordActivity consumeRecordActivity = (CoinsConsumeRecordActivity) baseActivity;
                CoinsRecordViewModel viewModel = consumeRecordActivity.getViewModel();
                // The consume-record screen passes true. As in the other branch, load more is
                // skipped while the previous job is still active.
                Job running = viewModel.getLoadJob();
                if (running != null && running.isActive()) {
                    return;
                }
                viewModel.setLoadJob(viewModel.readMore(true));
                return;
            }
        }
    }
}
