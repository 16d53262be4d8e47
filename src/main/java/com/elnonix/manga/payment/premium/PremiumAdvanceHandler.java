/*
 * Relays list events from the premium-advance and free-comics "more" screens to coroutines on
 * their owners. For loading more pages, kind picks the owner type. Item clicks always assume the
 * advance activity.
 */
package com.elnonix.manga.payment.premium;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;
import com.elnonix.manga.payment.premium.model.ModelPremiumAdvance;

import kotlinx.coroutines.Dispatchers;
import unnamed.ItemClickCallback;
import unnamed.LoadTask;
import unnamed.LoaderListener;
import kotlinx.coroutines.CoroutineDispatcher;

public final class PremiumAdvanceHandler implements LoaderListener, ItemClickCallback {

    public final Object target;
    /**
     * 0 makes onReadMore target a PremiumAdvanceMoreActivity; any other value targets a
     * PremiumFreeComicsMoreFragment.
     */
    public final int kind;

    public PremiumAdvanceHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // unnamed.ItemClickCallback
    public void onItemClick(Object obj, String str, String str2) {
        ModelPremiumAdvance modelPremiumAdvance = (ModelPremiumAdvance) obj;
        PremiumAdvanceMoreActivity premiumAdvanceMoreActivity = (PremiumAdvanceMoreActivity) this.target;
        // The event is logged before the coroutine launches, and the same instance is passed to it
        // along with the clicked model.
        EventLog eventLog = new EventLog(1, str, premiumAdvanceMoreActivity.getPreMdl(), premiumAdvanceMoreActivity.getPreMdlID(), null, 0L, 0L, str2, 112, null);
        SideWalkLog.INSTANCE.logEvent(eventLog);
        TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
        premiumAdvanceMoreActivity.launch(IoDispatcher.INSTANCE, new PremiumAdvanceMoreActivity$setListener$3$onItemClick$1(premiumAdvanceMoreActivity, modelPremiumAdvance, eventLog, null));
    }

    @Override // unnamed.LoaderListener
    public void onReadMore() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                PremiumAdvanceMoreActivity premiumAdvanceMoreActivity = (PremiumAdvanceMoreActivity) obj;
                int i2 = PremiumAdvanceMoreActivity.DEFAULT_START;
                TaskDispatcher dispatcher = AppDispatchers.DEFAULT;
                // The new job is stored in the owner's loadJob, replacing the reference held there
                // before.
                premiumAdvanceMoreActivity.loadJob = premiumAdvanceMoreActivity.launch(IoDispatcherHolder.IO, new PremiumAdvanceMoreActivity$readMore$1(premiumAdvanceMoreActivity, null));
                return;
            default:
                PremiumFreeComicsMoreFragment premiumFreeComicsMoreFragment = (PremiumFreeComicsMoreFragment) obj;
                TaskDispatcher dispatcher2 = AppDispatchers.DEFAULT;
                // The fragment's launch result is cast to LoadTask before it is stored.
                premiumFreeComicsMoreFragment.loadJob = (LoadTask) premiumFreeComicsMoreFragment.launch(IoDispatcherHolder.IO, new PremiumFreeComicsMoreFragment$readMore$1(premiumFreeComicsMoreFragment, null));
                return;
        }
    }
}
