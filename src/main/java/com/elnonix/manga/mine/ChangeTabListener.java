/*
 * Handles a tab-change event for MyFragment by turning on auto refresh, cancelling any tab-change
 * job still pending, and launching a new coroutine that calls changeTab.
 */
package com.elnonix.manga.mine;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.Job;
import unnamed.UnitValue;
import unnamed.ValueTransform;

public final class ChangeTabListener implements ValueTransform {
    public final MyFragment fragment;

    public ChangeTabListener(MyFragment myFragment) {
        this.fragment = myFragment;
    }

    @Override // unnamed.ValueTransform
    public final Object invoke(Object view) {
        MyFragment myFragment = this.fragment;
        myFragment.setAutoRefresh(true);
        // Cancelling the stored job first means only the latest tap's changeTab can still run.
        Job job = myFragment.getChangeTabJob();
        if (job != null) {
            job.cancel(null);
        }
        // The new job is stored so the next tap can cancel it.
        myFragment.setChangeTabJob(myFragment.launch(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> {
            myFragment.changeTab();
            return Unit.INSTANCE;
        }));
        return UnitValue.INSTANCE;
    }
}
