package com.elnonix.manga.util.http

import android.content.Intent
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.profile.setting.AccountEditActivity
import unnamed.ActivityUtils

fun openAccountEditTask(activity: BaseRewardAdActivity) {
    // This is a plain start with no result expected, unlike the login flow.
    ActivityUtils.startActivity(activity, Intent(activity, AccountEditActivity::class.java))
}
