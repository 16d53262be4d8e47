package com.elnonix.manga.libbase

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import unnamed.ActivityNavigator

/**
 * Opens a screen with the event-log source (mdl, mdlID) in its extras, through
 * [ActivityNavigator] (one launch rule: the double-tap guard and the extras). Some callers still
 * pass the default-argument mask of the old calls as their last argument; it only says which
 * arguments were left at their defaults and changes nothing here.
 */
object ActivityLauncher {

    @JvmStatic
    @JvmOverloads
    fun startActivity(context: Context, intent: Intent, mdl: String? = null, mdlID: String? = null, mask: Int = 0) =
        ActivityNavigator.startActivity(context, intent, true, mdl ?: "", mdlID ?: "")

    @JvmStatic
    @JvmOverloads
    fun startActivity(fragment: Fragment, intent: Intent, mdl: String? = null, mdlID: String? = null, mask: Int = 0) =
        ActivityNavigator.startActivity(fragment, intent, true, mdl ?: "", mdlID ?: "")

    @JvmStatic
    fun start(context: Context, intent: Intent, mdl: String?, mdlID: String?, mask: Int) =
        startActivity(context, intent, mdl, mdlID)

    @JvmStatic
    fun launch(context: Context, intent: Intent, mdl: String?, mdlID: String?, mask: Int) =
        startActivity(context, intent, mdl, mdlID)

    @JvmStatic
    fun launchActivity(context: Context, intent: Intent, mdl: String?, mdlID: String?, mask: Int) =
        startActivity(context, intent, mdl, mdlID)

    @JvmStatic
    fun startActivityFromContext(context: Context, intent: Intent, mdl: String?, mdlID: String?, mask: Int) =
        startActivity(context, intent, mdl, mdlID)

    /** For a result: [requestCode] comes back to [activity]'s onActivityResult. */
    @JvmStatic
    @JvmOverloads
    fun startForResult(activity: Activity, intent: Intent, requestCode: Int, mdl: String? = null, mdlID: String? = null, mask: Int = 0) =
        ActivityNavigator.startActivityForResult(activity, intent, requestCode, mdl ?: "", mdlID ?: "")
}
