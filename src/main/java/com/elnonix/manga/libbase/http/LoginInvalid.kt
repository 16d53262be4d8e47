/*
 * Opens the invalid-login screen from the shared application context, in a new task.
 */
package com.elnonix.manga.libbase.http

import android.content.Intent
import unnamed.AppContext
import com.elnonix.manga.libbase.login.LoginInvalidActivity

fun showLoginInvalid() {
    val context = AppContext.context
    val intent = Intent(context, LoginInvalidActivity::class.java)
    // This flag lets a non-Activity context start the screen.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    context.startActivity(intent)
}
