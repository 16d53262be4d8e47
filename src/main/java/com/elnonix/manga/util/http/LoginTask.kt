/*
 * Opens the login screen for a result, sliding it in from the bottom.
 */
package com.elnonix.manga.util.http

import android.content.Intent
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.libbase.login.LoginActivity

fun loginTask(activity: BaseRewardAdActivity<*>) {
    // The outcome arrives in the activity's onActivityResult under request code 4105.
    activity.startActivityForResult(Intent(activity, LoginActivity::class.java), 4105)
    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_null)
}
