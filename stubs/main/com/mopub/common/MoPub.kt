/*
 * Stand-in for the MoPub SDK's lifecycle hooks (com.mopub:mopub-sdk is not served: MoPub was shut
 * down). The rewarded-video host forwards its activity's lifecycle here; the stand-in has no ad
 * session to keep, so each hook only notes the activity it was given last.
 */
package com.mopub.common

import android.app.Activity
import java.lang.ref.WeakReference

object MoPub {

    private var current: WeakReference<Activity>? = null

    private fun note(activity: Activity) {
        current = WeakReference(activity)
    }

    @JvmStatic fun onCreate(activity: Activity) = note(activity)
    @JvmStatic fun onStart(activity: Activity) = note(activity)
    @JvmStatic fun onRestart(activity: Activity) = note(activity)
    @JvmStatic fun onResume(activity: Activity) = note(activity)
    @JvmStatic fun onPause(activity: Activity) = note(activity)
    @JvmStatic fun onStop(activity: Activity) = note(activity)
    @JvmStatic fun onBackPressed(activity: Activity) = note(activity)

    @JvmStatic
    fun onDestroy(activity: Activity) {
        if (current?.get() === activity) current = null
    }
}
