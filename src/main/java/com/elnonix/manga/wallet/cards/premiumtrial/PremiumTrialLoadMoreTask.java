/*
 * Sends a load-more request to one of two premium trial screens, chosen by the type given at
 * construction. Type 0 casts the target to PremiumTrialFragment and pages its view model. Any
 * other value casts it to PremiumTrialRecordFragment and calls that view model's loadMore with the
 * fragment's isExpired flag.
 */
package com.elnonix.manga.wallet.cards.premiumtrial;

import com.elnonix.manga.libbase.BaseFragment;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.LoaderListener;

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
                viewModel.loadMore();
                return;
            default:
                // Any type other than 0 reaches this branch, so a target of another fragment class
                // fails here with ClassCastException.
                PremiumTrialRecordFragment premiumTrialRecordFragment = (PremiumTrialRecordFragment) baseFragment;
                PremiumTrialRecordViewModel value = premiumTrialRecordFragment.getViewModel();
                boolean isExpired = premiumTrialRecordFragment.isExpired();
                value.loadMore(isExpired);
                return;
        }
    }
}
