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
}
