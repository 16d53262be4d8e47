/*
 * Runs when a dialog confirms the use of a premium trial card. It shows the fragment's progress,
 * calls the view model's use with the captured card, then dismisses the captured dialog. The
 * incoming argument is ignored, and UnitValue.INSTANCE is returned.
 */
package com.elnonix.manga.wallet.cards.premiumtrial;

import android.app.Dialog;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class PremiumTrialUseConfirmListener implements ValueTransform {
    public final PremiumTrialFragment fragment;
    public final ModelPremiumTrial card;
    public final Dialog dialog;

    public PremiumTrialUseConfirmListener(PremiumTrialFragment premiumTrialFragment, ModelPremiumTrial modelPremiumTrial, Dialog dialog) {
        this.fragment = premiumTrialFragment;
        this.card = modelPremiumTrial;
        this.dialog = dialog;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        PremiumTrialFragment premiumTrialFragment = this.fragment;
        // Progress is shown first, so it is visible while the use request runs.
        premiumTrialFragment.showProgress();
        PremiumTrialViewModel viewModel = premiumTrialFragment.getViewModel();
        ModelPremiumTrial modelPremiumTrial = this.card;
        viewModel.use(modelPremiumTrial);
        // Dismissal follows the use call, so the request has been issued before the dialog closes.
        UiUtils.dismissDialog(this.dialog);
        return UnitValue.INSTANCE;
    }
}
