package com.elnonix.manga.explore.free;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.FormatUtil;
import unnamed.MarkerInterface;
import unnamed.ReaderUtils;
import com.google.android.material.tabs.TabLayout;
import unnamed.StringBuilderUtils;

public final class FreeTabListener implements MarkerInterface {

    public final FreeActivityAdapter adapter;

    public final FreeAct freeAct;

    public FreeTabListener(FreeActivityAdapter adapter, FreeAct activity) {
        this.adapter = adapter;
        this.freeAct = activity;
    }

    @Override
    public final void onTabReselected(RecordViewHolder recordViewHolder) {
    }

    @Override
    public final void onTabSelected(RecordViewHolder recordViewHolder) {
        int position = recordViewHolder.position;
        FreeVm.ModelFreeActivity modelFreeActivity = this.adapter.activities.get(position);
        long startTime = modelFreeActivity.startTime;
        int companionId = FreeAct.companionId;
        FreeAct freeAct = this.freeAct;
        // The countdown uses the view model's serverTime. The p610 state below uses the device
        // clock, and startTime equal to now counts as on sale.
        String countdown = FormatUtil.formatCountdown(startTime - freeAct.getViewModel().serverTime);
        SideWalkLog.INSTANCE.logEvent(new EventLog(1, StringBuilderUtils.withPrefix(position + 1, "2.90.1."), freeAct.getPreMdl(), freeAct.getPreMdlID(), null, 0L, 0L, ReaderUtils.concat("p608=", countdown, "|||p610=", modelFreeActivity.startTime <= System.currentTimeMillis() ? "on sale now" : "upcoming"), 112, null));
    }

    @Override
    public final void onTabUnselected(RecordViewHolder recordViewHolder) {
    }
}
