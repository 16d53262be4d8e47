package com.elnonix.manga.wallet.gems;

import com.elnonix.manga.libbase.BaseActivity;
import com.elnonix.manga.libbase.BaseMoreAdapter;

/**
 * Load-more listener shared by two gem record screens. With kind 0, activity must be a
 * GemsActivity. Any other kind needs a GemsConsumeRecordActivity, or the cast throws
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
                GemsActivity gemsActivity = (GemsActivity) baseActivity;
                GemsRecordViewModel viewModel = gemsActivity.getViewModel();
                // This screen passes false. While an earlier job is still active, load more is
                // skipped, so the stored reference always names the running job for loadData.
                if (viewModel.loadJob != null && viewModel.loadJob.isActive()) {
                    return;
                }
                viewModel.loadJob = viewModel.readMore(false);
                break;
            }
            default: {
                GemsConsumeRecordActivity consumeRecordActivity = (GemsConsumeRecordActivity) baseActivity;
                GemsRecordViewModel viewModel = consumeRecordActivity.getViewModel();
                // The consume-record screen passes true. As in the other branch, load more is
                // skipped while the previous job is still active.
                if (viewModel.loadJob != null && viewModel.loadJob.isActive()) {
                    return;
                }
                viewModel.loadJob = viewModel.readMore(true);
                break;
            }
        }
    }
}
