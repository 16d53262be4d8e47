/*
 * Opens the account edit screen from the given activity with a plain intent that carries no
 * extras.
 */
package com.elnonix.manga.util.http

import android.content.Intent
import com.elnonix.manga.libbase.BaseRewardAdActivity
import com.elnonix.manga.profile.setting.AccountEditActivity

fun openAccountEditTask(activity: BaseRewardAdActivity<*>) {
    activity.startActivity(Intent(activity, AccountEditActivity::class.java))
}
