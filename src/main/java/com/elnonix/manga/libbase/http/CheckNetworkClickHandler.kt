/*
 * Click callback for a CustomTextView on CheckNetworkActivity: click type 0 launches the
 * checkNetworkSetListener2Action block through the activity, and every other type launches
 * checkNetworkSetListener3Action.
 */
package com.elnonix.manga.libbase.http

import com.jalralin.libstyle.CustomTextView

class CheckNetworkClickHandler(val activity: CheckNetworkActivity, val clickType: Int): (CustomTextView) -> Unit {
    override fun invoke(view: CustomTextView) {
        when (clickType) {
            0 -> {
                activity.launch(block = checkNetworkSetListener2Action(activity))
            }
            else -> {
                activity.launch(block = checkNetworkSetListener3Action(activity))
            }
        }
    }
}
