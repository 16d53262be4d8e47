/*
 * Logs an analytics event each time a tab of the free-activity pager is selected. The matching
 * activity is looked up in the adapter's list by tab position. Reselecting or leaving a tab does
 * nothing.
 */
package com.elnonix.manga.explore.free;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.FormatUtil;
import unnamed.ReaderUtils;
import com.google.android.material.tabs.TabLayout;

public final class FreeTabListener implements TabLayout.OnTabSelectedListener {

    public final FreeActivityAdapter adapter;

    public final FreeAct freeAct;

    public FreeTabListener(FreeActivityAdapter adapter, FreeAct activity) {
        this.adapter = adapter;
        this.freeAct = activity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab recordViewHolder) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab recordViewHolder) {
        int position = recordViewHolder.getPosition();
        // Tab positions must line up with the adapter's list; a tab beyond its size throws
        // IndexOutOfBoundsException.
        FreeVm.ModelFreeActivity modelFreeActivity = this.adapter.activities.get(position);
        long startTime = modelFreeActivity.getStartTime();
        FreeAct freeAct = this.freeAct;
        // The countdown uses the view model's serverTime. The p610 state below uses the same
        // serverTime, and startTime equal to now counts as on sale.
        String countdown = FormatUtil.formatCountdown(startTime - freeAct.getViewModel().getServerTime());
        // The mdl is built from the "2.90.1." prefix and position + 1, so the first tab reports 1.
        // The countdown value is start minus server time; for example, start 10,000 and server
        // 4,000 give 6,000.
        SideWalkLog.INSTANCE.logEvent(new EventLog(1, ReaderUtils.appendLongToString(position + 1, "2.90.1."), freeAct.getPreMdl(), freeAct.getPreMdlID(), null, 0L, 0L, ReaderUtils.concat("p608=", countdown, "|||p610=", modelFreeActivity.getStartTime() <= freeAct.getViewModel().getServerTime() ? "on sale now" : "upcoming"), 112, null));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab recordViewHolder) {
    }
}
