package com.elnonix.manga.comics_reader

import android.app.Activity
import android.widget.PopupWindow
import unnamed.PremiumFreeCountPopup
import unnamed.PremiumFreeReceivePopup

/**
 * The reader's two premium free-reading popups ([PremiumFreeReceivePopup] and
 * [PremiumFreeCountPopup]): both take (activity, page name, module name, variant, item id, item
 * name).
 */
internal object ReaderPremiumPopups {

    const val RECEIVE_POPUP = "unnamed.PremiumFreeReceivePopup"
    const val COUNT_POPUP = "unnamed.PremiumFreeCountPopup"

    fun create(
        className: String,
        activity: Activity,
        pageName: String,
        moduleName: String,
        variant: Int,
        itemId: String,
        itemName: String
    ): PopupWindow = when (className) {
        RECEIVE_POPUP -> PremiumFreeReceivePopup(activity, pageName, moduleName, variant, itemId, itemName)
        else -> PremiumFreeCountPopup(activity, pageName, moduleName, variant, itemId, itemName)
    }

    /** PremiumFreeReceivePopup.updateCounts(count, freeDays). */
    fun updateCounts(popup: PopupWindow, count: Int, freeDays: Int) {
        (popup as PremiumFreeReceivePopup).updateCounts(count, freeDays)
    }

    /** PremiumFreeCountPopup.updateCountdown(resetTime). */
    fun updateCountdown(popup: PopupWindow, resetTime: Long) {
        (popup as PremiumFreeCountPopup).updateCountdown(resetTime)
    }
}
