/*
 * Confirm action for using a free card that also logs an event. On confirm, it logs an EventLog
 * built from the captured source and eventTarget through SideWalkLog, then shows progress and
 * passes the captured card to the view model's use. Cancel does nothing, so the card is left
 * unused.
 */
package com.elnonix.manga.wallet.cards.freeread;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.ActionCallback;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.ViewModelKt;

public final class FreeCardUseEventListener implements ActionCallback {
    public final String source;
    public final String eventTarget;
    public final FreeCardFragment fragment;
    public final ModelFreeCard card;

    public FreeCardUseEventListener(String source, String eventTarget, FreeCardFragment freeCardFragment, ModelFreeCard modelFreeCard) {
        this.source = source;
        this.eventTarget = eventTarget;
        this.fragment = freeCardFragment;
        this.card = modelFreeCard;
    }

    @Override // unnamed.ActionCallback
    public final void confirm() {
        SideWalkLog sideWalkLog = SideWalkLog.INSTANCE;
        // The log comes first, so the event is recorded even if the use call that follows throws.
        sideWalkLog.logEvent(new EventLog(1, "2.68.49", this.source, this.eventTarget, null, 0L, 0L, null, 240, null));
        FreeCardFragment fragment = this.fragment;
        fragment.showProgress();
        FreeCardViewModel viewModel = fragment.getViewModel();
        ModelFreeCard modelFreeCard = this.card;
        viewModel.use(modelFreeCard);
    }

    @Override // unnamed.ActionCallback
    public final void cancel() {
    }
}
