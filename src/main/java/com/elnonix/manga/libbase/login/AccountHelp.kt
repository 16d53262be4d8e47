package com.elnonix.manga.libbase.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import unnamed.AppContext

/** Account entry points the other screens call. */
object AccountHelp {

    /**
     * Opens the login screen. [pageName] and [pageId] are the module and event the login is logged
     * under (the screen's extras_mdl and extras_mdl_id). Without an activity to start from, the
     * screen opens in a new task.
     */
    @JvmStatic
    @JvmOverloads
    fun login(context: Context = AppContext.get(), pageName: String = "", pageId: String = "") {
        val intent = Intent(context, LoginActivity::class.java)
            .putExtra("extras_mdl", pageName)
            .putExtra("extras_mdl_id", pageId)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
