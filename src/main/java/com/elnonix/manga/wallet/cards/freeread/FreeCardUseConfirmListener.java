/*
 * Runs when a dialog confirms the use of a free card. It shows the fragment's progress indicator,
 * passes the captured card to the view model's use, then dismisses the captured dialog. It ignores
 * its argument and returns UnitValue.INSTANCE.
 */
package com.elnonix.manga.wallet.cards.freeread;

import android.app.Dialog;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;
import unnamed.UiUtils;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class FreeCardUseConfirmListener implements ValueTransform {
    public final FreeCardFragment fragment;
    public final ModelFreeCard card;
    public final Dialog dialog;

    public FreeCardUseConfirmListener(FreeCardFragment freeCardFragment, ModelFreeCard modelFreeCard, Dialog dialog) {
        this.fragment = freeCardFragment;
        this.card = modelFreeCard;
        this.dialog = dialog;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object obj) {
        FreeCardFragment fragment = this.fragment;
        // Progress is shown before the use call, so the indicator is already up when the request
        // starts.
        fragment.showProgress();
        FreeCardViewModel viewModel = fragment.getViewModel();
        ModelFreeCard modelFreeCard = this.card;
        viewModel.use(modelFreeCard);
        // The dialog closes only after use has been called with the card.
        UiUtils.dismissDialog(this.dialog);
        return UnitValue.INSTANCE;
    }
}
