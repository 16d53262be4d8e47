package com.elnonix.manga.main;

import com.beldelio.eventlog.EventLog;
import com.beldelio.eventlog.SideWalkLog;

import unnamed.AppSettings;
import unnamed.Invokable;
import kotlinx.coroutines.Dispatchers;
import unnamed.UnitValue;

public final class LikeSelectHandler implements Invokable {

    public final int type;

    public final SplashActivity splashActivity;

    /**
     * Passed unchanged to the selectLikeDone coroutine.
     */
    public final boolean showNext;

    public LikeSelectHandler(SplashActivity splashActivity, boolean showNext, int type) {
        this.type = type;
        this.splashActivity = splashActivity;
        this.showNext = showNext;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        UnitValue unit = UnitValue.INSTANCE;
        switch (i) {
            case 0: {
                SplashActivity splashActivity = this.splashActivity;
                AppSettings.setLikeType(1);
                EventLog log = new EventLog(1, "2.51.1.1", null, null, null, 0L, 0L, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(log);
                // mdl and et are read back from the log object after logEvent, not from values set
                // here.
                String mdl = log.getMdl();
                String et = log.getEt();
                // The pair is kept on the activity and also passed to the coroutine, so both hold
                // the same values.
                splashActivity.pendingPath = mdl;
                splashActivity.pendingQuery = et;
                splashActivity.launch(IoDispatcherHolder.INSTANCE, new SplashActivity$selectLikeDone$1(this.showNext, splashActivity, mdl, et, null));
                return unit;
            }
            default: {
                SplashActivity splashActivity = this.splashActivity;
                AppSettings.setLikeType(2);
                EventLog log = new EventLog(1, "2.51.1.2", null, null, null, 0L, 0L, null, 252, null);
                SideWalkLog.INSTANCE.logEvent(log);
                String mdl = log.getMdl();
                String et = log.getEt();
                splashActivity.pendingPath = mdl;
                splashActivity.pendingQuery = et;
                splashActivity.launch(IoDispatcherHolder.INSTANCE, new SplashActivity$selectLikeDone$1(this.showNext, splashActivity, mdl, et, null));
                return unit;
            }
        }
    }
}
