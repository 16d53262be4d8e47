/*
 * Opens the login screen flagged as a Facebook error, sliding it in from the bottom when the
 * shared context is an Activity.
 */
package com.elnonix.manga.libbase.http

import android.app.Activity
import android.content.Intent
import unnamed.AppContext
import com.elnonix.manga.libbase.R
import unnamed.ViewUtils
import com.elnonix.manga.libbase.login.LoginActivity

fun showFacebookLoginError() {
    val context = AppContext.context
    val intent = Intent(context, LoginActivity::class.java)
    intent.putExtra("isFacebookError", true)
    // Starting an activity from a context that is not an Activity requires a new task.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    ViewUtils.startActivity(context, intent,"", "")
    if (context is Activity) {
        ViewUtils.overrideTransition(context, R.anim.anim_bottom_in, R.anim.anim_null, false)
    }
}
