package com.elnonix.manga.util

import android.app.Activity
import android.content.Intent
import com.elnonix.manga.libbase.login.LoginActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext

/**
 * The sign-in gate of the older community screens: [check] is true for a signed-in user; otherwise
 * it opens the login screen with [sourceType] (what asked for it) and returns false.
 */
object PermissionUtil {

    @JvmStatic
    fun check(activity: Activity, sourceType: Int): Boolean {
        if (AppContext.getViewModel<UserViewModel>().isLogin()) return true
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("source_type", sourceType))
        return false
    }
}
