package com.elnonix.manga.wallet.cards.premiumtrial;

import com.elnonix.manga.libbase.BaseFragment;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

/**
 * Shared load-more listener. Type 0 expects a PremiumTrialFragment, and any other value expects a
 * PremiumTrialRecordFragment.
 */
public final class PremiumTrialLoadMoreTask implements LoaderListener {
    public final int type;
    public final BaseFragment target;

    public PremiumTrialLoadMoreTask(BaseFragment baseFragment, int type) {
        this.type = type;
        this.target = baseFragment;
    }

    @Override // unnamed.LoaderListener
    public final void loadMore() {
        int type = this.type;
        BaseFragment baseFragment = this.target;
        switch (type) {
            case 0:
                PremiumTrialViewModel viewModel = ((PremiumTrialFragment) baseFragment).getViewModel();
                // The job is kept in loadJob so the view model can cancel it later.
                viewModel.loadJob = CoroutineScopes.launch(CoroutineScopes.viewModelScope(viewModel), AppDispatchers.io, null, new PremiumTrialViewModel$loadMore$1(viewModel, null), 2);
                return;
            default:
                PremiumTrialRecordFragment premiumTrialRecordFragment = (PremiumTrialRecordFragment) baseFragment;
                PremiumTrialRecordViewModel value = (PremiumTrialRecordViewModel) premiumTrialRecordFragment.viewModelLazy.getValue();
                // The expired flag is read now, so the next page matches the tab that was shown
                // when the request was made.
                boolean isExpired = premiumTrialRecordFragment.isExpired;
                value.loadJob = CoroutineScopes.launch(CoroutineScopes.viewModelScope(value), AppDispatchers.io, null, new PremiumTrialRecordViewModel$loadMore$1(isExpired, value, null), 2);
                return;
        }
    }
}
