/*
 * Keeps a weak handle on the resumed activity and runs actions against it, holding them back while
 * none is in front. setup must be called first: its callbacks set the handle on resume, replay
 * queued actions, and drop the handle on pause.
 */
package io.privonor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

internal class ActivityTracker(
    private val application: Application,
) {
    /**
     * Weak, so the tracker does not keep a finished activity alive.
     */
    private var activityRef: WeakReference<Activity>? = null

    private val pendingActions = ArrayList<(Activity) -> Unit>()

    private val currentActivity: Activity?
        get() = activityRef?.get()

    fun setup() {
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksListener {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                // nothing
            }

            override fun onActivityStarted(activity: Activity) {
                // nothing
            }

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
                executePendingList()
            }

            override fun onActivityPaused(activity: Activity) {
                // Only the activity that set the handle clears it, so a late pause from an older
                // activity leaves the newer handle in place.
                if (currentActivity == activity) {
                    activityRef = null
                }
            }

            override fun onActivityStopped(activity: Activity) {
                // nothing
            }

            override fun onActivityDestroyed(activity: Activity) {
                // nothing
            }
        })
    }

    fun runWithActivity(action: (Activity) -> Unit) {
        activityRef?.get()
            ?.let(action) ?: run {
            pendingActions.add(action)
        }
    }

    private fun executePendingList() {
        // Queued actions go back through runWithActivity, so an action that finds no activity is
        // queued again.
        pendingActions.flushMap { runWithActivity(it) }
    }
}
