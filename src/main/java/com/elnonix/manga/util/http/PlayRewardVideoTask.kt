/*
 * Shows a progress indicator, then requests a reward ad tagged "H5".
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity

fun playRewardVideoTask(activity: BaseRewardAdActivity<*>) {
    activity.showProgress()
    activity.showRewardAd("H5", true)
}
