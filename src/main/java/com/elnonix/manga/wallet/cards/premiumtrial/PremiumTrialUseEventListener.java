/*
 * Confirm action for using a premium trial card. Confirm shows the fragment's progress and passes
 * the captured card to the view model's use. Unlike the free card listener, it logs no event.
 * Cancel is empty.
 */
package com.elnonix.manga.wallet.cards.premiumtrial;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public final class PremiumTrialUseEventListener implements ActionCallback {
    public final PremiumTrialFragment fragment;
    public final ModelPremiumTrial card;

    public PremiumTrialUseEventListener(PremiumTrialFragment premiumTrialFragment, ModelPremiumTrial modelPremiumTrial) {
        this.fragment = premiumTrialFragment;
        this.card = modelPremiumTrial;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        PremiumTrialFragment premiumTrialFragment = this.fragment;
        premiumTrialFragment.showProgress();
        PremiumTrialViewModel viewModel = premiumTrialFragment.getViewModel();
        ModelPremiumTrial modelPremiumTrial = this.card;
        viewModel.use(modelPremiumTrial);
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
