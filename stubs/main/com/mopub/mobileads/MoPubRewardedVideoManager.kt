/*
 * Stand-in for the MoPub SDK's rewarded-video manager (not served: MoPub was shut down). The
 * rewarded videos themselves come from the app's ad stand-in (stubs.ads.RewardedAdNetwork); this
 * only keeps the host activity it was handed.
 */
package com.mopub.mobileads

import android.app.Activity
import java.lang.ref.WeakReference

object MoPubRewardedVideoManager {

    @Volatile
    private var activity: WeakReference<Activity>? = null

    @JvmStatic
    fun updateActivity(activity: Activity) {
        this.activity = WeakReference(activity)
    }
}
