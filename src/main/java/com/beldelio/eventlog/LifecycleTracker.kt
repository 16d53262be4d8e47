/*
 * Counts started activities in SideWalkLog.lastSyncTime through activity lifecycle callbacks. When
 * an activity is created while that count is zero, the pending event gets the system language
 * attached, is logged, and is cleared. Once the count drops to zero or below, the event log is
 * written to disk on an IO coroutine.
 */
package com.beldelio.eventlog

import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.Dispatchers

class LifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Creation comes before onActivityStarted, so zero here means no activity is currently
        // started, as for the first activity of a launch.
        if (SideWalkLog.lastSyncTime == 0) {
            SideWalkLog.eventConfig?.getEventLog()?.let { event ->
                if (!event.p.contains("p821=")) {
                    if (event.p.isNotBlank()) {
                        event.p = "${event.p}|||p821=${SideWalkLog.systemLanguage}"
                    } else {
                        event.p = "p821=${SideWalkLog.systemLanguage}"
                    }
                }
                EventConsumer.logInitLog(event)
            }

            // Cleared even when getEventLog returned null, so the same event is not logged again
            // by a later creation.
            SideWalkLog.eventConfig?.clearEventLog()
        }
    }

    override fun onActivityStarted(activity: Activity) {
        SideWalkLog.lastSyncTime++
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        SideWalkLog.lastSyncTime--

        // App不可见是触发
        if (SideWalkLog.lastSyncTime <= 0) {
            SideWalkLog.launch(Dispatchers.IO) {
                SideWalkLog.writeEventLogToDisk(SideWalkLog.eventConfig?.appType ?: 0)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
