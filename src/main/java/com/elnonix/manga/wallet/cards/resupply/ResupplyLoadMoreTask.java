/*
 * Sends load-more to one of two resupply screens, chosen by type. The target is held as a plain
 * Object and cast on each call. Type 0 treats it as a ResupplyFragment; any other value treats it
 * as a ResupplyRecordActivity.
 */
package com.elnonix.manga.wallet.cards.resupply;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class ResupplyLoadMoreTask implements LoaderListener {
    public final int type;
    public final Object target;

    public ResupplyLoadMoreTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                ResupplyViewModel viewModel = ((ResupplyFragment) target).getViewModel();
                viewModel.loadMore();
                return;
            default:
                // Every nonzero type comes here; this record view model's loadMore takes no
                // expired flag.
                ResupplyRecordActivity resupplyRecordActivity = (ResupplyRecordActivity) target;
                ResupplyRecordViewModel value = resupplyRecordActivity.getViewModel();
                value.loadMore();
                return;
        }
    }
}
