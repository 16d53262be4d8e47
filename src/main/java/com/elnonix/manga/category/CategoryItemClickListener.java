package com.elnonix.manga.category;

import android.content.Context;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import kotlinx.coroutines.Dispatchers;
import unnamed.AppRuntime;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.EventCodeKt;
import unnamed.ItemClickListener;

public final class CategoryItemClickListener implements ItemClickListener {

    public final CategoryFragment fragment;

    public CategoryItemClickListener(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * data must be a String. The event is logged and the job launched only while the fragment has
     * a context, i.e. is attached.
     */
    @Override
    public final void onItemClick(Object data, String et, String param) {
        EventCodeKt.requireArgs((String) data, et, param);
        CategoryFragment categoryFragment = this.fragment;
        Context context = categoryFragment.getContext();
        if (context != null) {
            EventLog log = new EventLog(1, et, null, null, null, 0, 0, param, 124, null);
            SideWalkLog.INSTANCE.logEvent(log);
            CoroutineDispatcher coroutineDispatcher = AppDispatchers.main;
            // The same EventLog passed on lets the IO job reuse its event code and parameters.
            categoryFragment.launch(IoDispatcher.io, new CategoryFragment$setListener$12$onItemClick$1$1$1(context, (String) data, log, null));
        }
    }

    public final void openFreeExplore() {
        CategoryFragment categoryFragment = this.fragment;
        Context context = categoryFragment.getContext();
        if (context != null) {
            // Module and event code for the free-explore screen are read back from this log, so
            // the logged values and the opened screen agree.
            EventLog log = new EventLog(1, "2.2.22", null, null, null, 0, 0, null, 252, null);
            SideWalkLog.INSTANCE.logEvent(log);
            AppRuntime.startFreeAct(context, log.getMdl(), log.getEt());
        }
    }
}
