/*
 * Handles a tap on the splash image. It takes the target's type and link from a config object
 * chosen by region and sends them to the navigator with the event's mdl and et values. It then
 * leaves the splash and logs the event last.
 */
package com.elnonix.manga.activities.main

import android.widget.ImageView
import com.elnonix.manga.libbase.config.AccountSettings
import app.manga.common.base.config.PathConfigMode1
import app.manga.common.base.config.PathConfigMode2
import app.manga.common.base.config.PathConfigMode3
import com.elnonix.manga.libbase.util.RegionHelper
import com.elnonix.manga.util.JumpHelper as ContentNavigator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

class SplashImageClickAction(
    ignored: String,
    private val eventPage: String,
    private val activity: MainActivity
) : (ImageView) -> Unit {

    override fun invoke(it: ImageView) {
        val eventLog = EventLog(1, "2.69", et = eventPage)
        // The region is read once for the type and again for the link, so both switches must map
        // each region to the same config object, or the type and link would come from different
        // sources.
        ContentNavigator.navigate(
            activity,
            when (RegionHelper.getRegion()) {
                1 -> PathConfigMode1.splashType
                2 -> PathConfigMode2.splashType
                3 -> PathConfigMode3.splashType
                else -> AccountSettings.splashType
            },
            when (RegionHelper.getRegion()) {
                1 -> PathConfigMode1.splashLink
                2 -> PathConfigMode2.splashLink
                3 -> PathConfigMode3.splashLink
                else -> AccountSettings.splashLink
            },
            preMdl = eventLog.mdl,
            preMdlID = eventLog.et
        )
        activity.exitSplash()
        SideWalkLog.logEvent(eventLog)
    }
}
