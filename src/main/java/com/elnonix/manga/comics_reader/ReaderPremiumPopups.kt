package com.elnonix.manga.comics_reader

import android.app.Activity
import android.widget.PopupWindow

/**
 * The reader's two premium free-reading popups (unnamed.PremiumFreeReceivePopup and
 * unnamed.PremiumFreeCountPopup), made by class name as screens are started by class name: both
 * take (activity, page name, module name, variant, item id, item name). Null when the class is
 * not in the app.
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
    ): PopupWindow? = runCatching {
        Class.forName(className)
            .getConstructor(
                Activity::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, String::class.java, String::class.java
            )
            .newInstance(activity, pageName, moduleName, variant, itemId, itemName) as PopupWindow
    }.getOrNull()

    /** PremiumFreeReceivePopup.updateCounts(count, freeDays). */
    fun updateCounts(popup: PopupWindow, count: Int, freeDays: Int) {
        popup.javaClass
            .getMethod("updateCounts", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            .invoke(popup, count, freeDays)
    }

    /** PremiumFreeCountPopup.updateCountdown(resetTime). */
    fun updateCountdown(popup: PopupWindow, resetTime: Long) {
        popup.javaClass.getMethod("updateCountdown", Long::class.javaPrimitiveType).invoke(popup, resetTime)
    }
}
