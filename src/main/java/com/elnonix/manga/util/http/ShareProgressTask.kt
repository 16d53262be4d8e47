/*
 * Only shows the activity's progress indicator and starts no sharing itself.
 */
package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity

fun shareProgressTask(activity: BaseRewardAdActivity<*>) {
    activity.showProgress()
}
