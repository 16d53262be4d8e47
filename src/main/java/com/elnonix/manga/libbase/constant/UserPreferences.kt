package com.elnonix.manga.libbase.constant

import com.elnonix.manga.libbase.constant.PrefsStore.BooleanPref
import unnamed.AppSettings

/** The new-user offer's stored state: when the user became new, and whether the recall offer was handled. */
object UserPreferences {

    /** Set once the recall offer was received or its setting sent. */
    var isRecallHandled: Boolean by BooleanPref("is_recall_handled", false)

    fun markRecallHandled() {
        isRecallHandled = true
    }

    /** The gems and gift coins of the last wallet answer (UserViewModel keeps them in AppSettings). */
    val gems: Float get() = AppSettings.coinGoods
    val coins: Float get() = AppSettings.coinGiftGoods

    /** Set once the user is no longer offered the new-user recharge (nothing in the tree sets it yet). */
    var isOldUser: Boolean by BooleanPref("is_old_user", false)

    /** The time the app was first started (the install time). */
    fun getNewUserTime(): Long = AppSettings.installTime
}
