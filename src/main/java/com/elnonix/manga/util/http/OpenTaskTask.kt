package com.elnonix.manga.util.http

import com.elnonix.manga.libbase.BaseRewardAdActivity
import unnamed.TaskLauncher

fun openTaskTask(activity: BaseRewardAdActivity) {
    // This takes no payload, so nothing here can fail on parsing.
    TaskLauncher.start(activity)
}
