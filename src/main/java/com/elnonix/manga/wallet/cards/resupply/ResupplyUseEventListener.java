/*
 * Confirm action for claiming a resupply card. Confirm shows progress, reads a ModelReceiveResult
 * from the captured ResultInfo's payload, and asks the view model to receive that position and
 * card bag id. Cancel does nothing.
 */
package com.elnonix.manga.wallet.cards.resupply;

import unnamed.ActionCallback;
import unnamed.ResultInfo;

public final class ResupplyUseEventListener implements ActionCallback {
    public final ResupplyFragment fragment;
    public final ResultInfo resultHolder;

    public ResupplyUseEventListener(ResupplyFragment resupplyFragment, ResultInfo resultInfo) {
        this.fragment = resupplyFragment;
        this.resultHolder = resultInfo;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        ResupplyFragment resupplyFragment = this.fragment;
        // Progress is shown before the payload is checked.
        resupplyFragment.showProgress();
        ResupplyViewModel.ModelReceiveResult modelReceiveResult = (ResupplyViewModel.ModelReceiveResult) this.resultHolder.payload;
        // If the payload is null, no receive request is made.
        if (modelReceiveResult != null) {
            resupplyFragment.getViewModel().receive(modelReceiveResult.getPosition(), modelReceiveResult.getCardBagId());
        }
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
