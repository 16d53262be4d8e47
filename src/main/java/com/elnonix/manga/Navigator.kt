package com.elnonix.manga

import android.app.Activity
import android.content.Intent
import android.view.View
import unnamed.ActivityNavigator
import unnamed.setClickCallback

/**
 * Opening screens and taking taps for the older screens: taps go through the app's click rule
 * (one tap at a time), screens open through [ActivityNavigator].
 */
object Navigator {

    @JvmStatic
    fun onClick(view: View?, block: (View) -> Unit) {
        view?.setClickCallback { block(it) }
    }

    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent) {
        ActivityNavigator.startActivity(activity, intent)
    }

    /** [isCheckFast] false lets the start through even right after another one. */
    @JvmStatic
    fun startActivity(activity: Activity, intent: Intent, isCheckFast: Boolean) {
        ActivityNavigator.startActivity(activity, intent, isCheckFast)
    }

    @JvmStatic
    @JvmOverloads
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int, isCheckFast: Boolean = true) {
        ActivityNavigator.startForResult(activity, intent, requestCode, isCheckFast)
    }

    @JvmStatic
    fun doClick(view: View?, block: (View) -> Unit) = onClick(view, block)

    /** A tap on this view runs [block], through the same click rule as [onClick]. */
    fun View.setOnClick(block: (View) -> Unit) = onClick(this, block)
}
