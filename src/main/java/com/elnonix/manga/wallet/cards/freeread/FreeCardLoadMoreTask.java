/*
 * Sends a list's load-more request to one of two screens, chosen by the integer type fixed at
 * construction. Type 0 treats the target as a FreeCardFragment and calls its view model's
 * loadMore. Any other value treats it as a FreeCardRecordFragment and passes that fragment's
 * isExpired flag to its view model's loadMore.
 */
package com.elnonix.manga.wallet.cards.freeread;

import com.elnonix.manga.libbase.BaseFragment;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

public final class FreeCardLoadMoreTask implements LoaderListener {
    public final int type;
    public final BaseFragment target;

    public FreeCardLoadMoreTask(BaseFragment baseFragment, int type) {
        this.type = type;
        this.target = baseFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        int type = this.type;
        BaseFragment baseFragment = this.target;
        switch (type) {
            case 0:
                FreeCardViewModel viewModel = ((FreeCardFragment) baseFragment).getViewModel();
                viewModel.loadMore();
                return;
            default:
                // Every nonzero type lands here, so a target that is not a FreeCardRecordFragment
                // throws ClassCastException on this cast.
                FreeCardRecordFragment freeCardRecordFragment = (FreeCardRecordFragment) baseFragment;
                FreeCardRecordViewModel value = freeCardRecordFragment.getViewModel();
                boolean isExpired = freeCardRecordFragment.isExpired();
                value.loadMore(isExpired);
                return;
        }
    }
}
